package com.bridarex.babygue.ui;

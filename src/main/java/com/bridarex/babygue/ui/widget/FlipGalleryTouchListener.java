/*
 * Drives page-turn gestures for a FlipGallery by reading and writing its fields directly. A down
 * event picks the lifted and following page views from the adapter around currentIndex and makes
 * them visible. Move events clamp the touch point inside the view. An up event either starts the
 * flip animation or hides both pages and resets the corner. Each handled step ends with
 * postInvalidate, so the gallery redraws from the updated touch point, corner and page fields.
 */
package com.bridarex.babygue.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class FlipGalleryTouchListener implements View.OnTouchListener {

    final FlipGallery gallery;

    FlipGalleryTouchListener(FlipGallery gg) {
        gallery = gg;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        // Events from any other view, or arriving before an adapter is set, return false and leave
        // the gallery untouched.
        if (view == gallery && gallery.adapter != null) {
            // "Pressed".
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // 没有页面时不能翻页。
                if (gallery.pageCount == 0) {
                    result = false;
                } else {
                    // 回滚当前的动画。
                    gallery.abortAnimation();
                    // 根据Touch点的坐标设置当前活动区域
                    gallery.calculateCorner(event.getX(), event.getY());
                    // On the first page there is nothing to flip back to, so the corner is zeroed
                    // and the down event is declined.
                    if (gallery.isFlipBackward()) {
                        if (gallery.currentIndex == 0) {
                            result = false;
                            gallery.cornerY = gallery.cornerX = 0;
                            return result;
                        }
                        // Backward example: with currentIndex 3 the lifted page is position 2, and
                        // the following page is also 2, or 3 when reuseCurrentPage is set. The
                        // previous views are handed back to getView for reuse, with no parent.
                        int touchpos = gallery.currentIndex - 1;
                        if (gallery.reuseCurrentPage) {
                            touchpos = gallery.currentIndex;
                        }
                        // 当前拉起的页面
                        gallery.liftedPage = gallery.adapter.getView(gallery.currentIndex - 1,
                                gallery.liftedPage, null);
                        // 随之翻页的页面
                        gallery.followingPage = gallery.adapter.getView(touchpos, gallery.followingPage, null);
                    } else {
                        // The last page cannot flip forward, so it is treated like page 0 going
                        // backward.
                        if (gallery.currentIndex == gallery.pageCount - 1) {
                            result = false;
                            gallery.cornerY = gallery.cornerX = 0;
                            return result;
                        }
                        if (gallery.currentIndex < 0) {
                            gallery.currentIndex = 0;
                        }
                        // Forward example: with currentIndex 3 the lifted page is 4, and the
                        // following page is 4, or 3 with reuseCurrentPage.
                        int touchpos = gallery.currentIndex + 1;
                        if (gallery.reuseCurrentPage) {
                            touchpos = gallery.currentIndex;
                        }
                        // 当前拉起的页面
                        gallery.liftedPage = gallery.adapter.getView(gallery.currentIndex + 1,
                                gallery.liftedPage, null);
                        // 随之翻页的页面
                        gallery.followingPage = gallery.adapter.getView(touchpos, gallery.followingPage, null);
                    }
                    // 已经不是松手后层
                    gallery.released = false;
                    // 设置Touch点的坐标
                    gallery.touchPoint.x = event.getX();
                    gallery.touchPoint.y = event.getY();
                    // 显示两个层
                    gallery.liftedPage.setVisibility(View.VISIBLE);
                    gallery.followingPage.setVisibility(View.VISIBLE);
                    gallery.postInvalidate();
                    // Returning true consumes the down event, so the rest of the gesture keeps
                    // reaching this listener.
                    result = true;
                }
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // 拖动
                float touchX = event.getX();
                float touchY = event.getY();
                // 设置Touch点的坐标,并进行修正
                // 修正x
                if (touchX > gallery.viewWidth) {
                    // Both coordinates are held strictly inside the view, 0.01 from each edge. For
                    // example, with viewWidth 480, x = 500 becomes 479.99 and x = -5 becomes 0.01.
                    gallery.touchPoint.x = gallery.viewWidth - 0.01f;
                } else {
                    if (touchX < 0) {
                        gallery.touchPoint.x = 0.01f;
                    } else {
                        gallery.touchPoint.x = touchX;
                    }
                }
                // 修正y
                if (touchY > gallery.viewHeight) {
                    gallery.touchPoint.y = gallery.viewHeight - 0.01f;
                } else {
                    if (touchY < 0) {
                        gallery.touchPoint.y = 0.01f;
                    } else {
                        gallery.touchPoint.y = touchY;
                    }
                }
                gallery.postInvalidate();
                result = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // "Released".
                // 松手
                if (gallery.canFlip()) {
                    // 判断是否够力度翻页，够力度则翻页
                    gallery.prepareFlip();
                    gallery.released = true;
                    // 翻页
                    gallery.startFlipAnimation(500);
                } else {
                    // 不够力度翻页，则回复之前状态
                    gallery.touchPoint.x = 0.01f;
                    // The touch point and corner return to their idle values and both pages are
                    // hidden, which undoes the setup done on down.
                    gallery.touchPoint.y = 0.01f;
                    gallery.cornerY = gallery.cornerX = 0;
                    gallery.liftedPage.setVisibility(View.INVISIBLE);
                    gallery.followingPage.setVisibility(View.INVISIBLE);
                }
                gallery.postInvalidate();
                result = true;
            } else {
                // Any other action, such as a cancel or a second pointer, is consumed without
                // changing state.
                result = true;
            }
        }
        return result;
    }

}

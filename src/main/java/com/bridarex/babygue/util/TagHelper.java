/*
 * Maps tag names to icon resources and moves tags between a user's account and notes, using TagDao
 * and NoteTagDao obtained from the given Context on each call. Every method that uses storage
 * first checks its arguments for null; if any is null it does nothing and returns 0 or an empty
 * list. Note-tags link a note id to a tag id, and the methods resolve between tag texts and those
 * ids. getTagsByUsage ranks tags through TagWithUsedNum, and setTagsOfNote replaces a note's links
 * by deleting them all before inserting new ones.
 */
package com.bridarex.babygue.util;

import android.content.Context;

import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.NoteTagDao;
import com.bridarex.babygue.db.dao.TagDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.NoteTag;
import com.bridarex.babygue.db.pojo.Tag;
import com.bridarex.babygue.db.pojo.User;

import java.util.ArrayList;
import java.util.Arrays;

public class TagHelper {

    /**
     * Parallel to the icon array below: the name at index i uses the icon at index i, so the two
     * arrays must be edited together.
     */
    private static String[] defaultTagNames = new String[]{
            "全家福","生日","宝宝在睡觉","宝宝在吃饭","宝宝真调皮","宝宝爱搞怪"
    };

    private static int[] defaultTagIconResIds = new int[]{
            R.drawable.tag_family_pic, R.drawable.tag_birth_day, R.drawable.tag_sleep,
            R.drawable.tag_eat, R.drawable.tag_mischief, R.drawable.tag_funny
    };

    /**
     * Linear search for an exact, case-sensitive match; the second name gives tag_birth_day, and a
     * null or unknown name falls through to tag_common.
     */
    public static int getTagIconResId(String name) {

        // Stays -1 when no name matches, which the check below treats as not found.
        int resIdx = -1;

        // Find index
        for (int i=0; i<defaultTagNames.length; i++) {
            if (defaultTagNames[i].equals(name)) {
                resIdx = i;
                break;
            }
        }

        // Return the proper icon resource
        if (resIdx>=0 && resIdx<defaultTagIconResIds.length) {
            // The bounds check sends any name whose index has no matching icon to the common icon
            // instead of throwing.
            return defaultTagIconResIds[resIdx];
        } else {
            return R.drawable.tag_common;
        }
    }

    /**
     * Inserts each default name as a tag for the user's account, created with the value 1. It
     * returns how many insertTag calls gave an id other than -1. With a null context or user it
     * inserts nothing and returns 0.
     */
    public static int countExistingDefaultTags(Context context, User user) {
        int num = 0;

        if (context != null && user != null) {
            TagDao tagDao = TagDao.getInstance(context);
            for (int i=0; i<defaultTagNames.length; i++) {
                Tag t = Tag.createTag(user.getAccount(), defaultTagNames[i], 1);
                long id = tagDao.insertTag(t);
                if (id != -1)
                    num++;
            }
        }

        return num;
    }

    /**
     * Finds the tag by its text for this account, then counts the note-tag rows that point to its
     * id; a null or empty name, or a name with no tag, gives 0.
     */
    public static int countNotesWithTag(Context context, User user, String tagName) {
        int count = 0;

        if (context!=null && user!=null && tagName!=null && tagName.length()!=0) {
            TagDao tagDao = TagDao.getInstance(context);
            Tag tag = tagDao.getTagByText(user.getAccount(), tagName);

            if (tag != null) {
                NoteTagDao noteTagDao = NoteTagDao.getInstance(context);
                ArrayList<NoteTag> listTags = (ArrayList)noteTagDao.getNoteTagsByTag(user.getAccount(), tag.getId());
                if (listTags != null)
                    count = listTags.size();
            }

        }

        return count;
    }

    /**
     * Returns tag texts with the most used first. Each tag's use count is the size of its note-tag
     * list; the wrappers are sorted ascending and then read backwards. For example, counts A=3,
     * B=0, C=5 sort to B, A, C and come out as C, A, B.
     */
    public static ArrayList getTagsByUsage(Context context, User user) {

        ArrayList list = new ArrayList();

        if (context != null && user != null) {

            TagDao tagDao = TagDao.getInstance(context);
            NoteTagDao noteTagDao = NoteTagDao.getInstance(context);
            ArrayList<Tag> listAllTags = (ArrayList)tagDao.getTags(user.getAccount());
            int tagNum = (listAllTags!=null)?listAllTags.size():0;
            // The array stays null when there are no tags; the early return below keeps it from
            // being read.
            TagWithUsedNum[] arrTwuns = (tagNum==0)?null:new TagWithUsedNum[tagNum];

            // Assembly the used number of all tags
            for (int i=0; i<tagNum; i++) {
                Tag t = listAllTags.get(i);
                ArrayList<NoteTag> usedNoteTags = (ArrayList)noteTagDao.getNoteTagsByTag(user.getAccount(), t.getId());
                int usedNum = (usedNoteTags != null) ? usedNoteTags.size() : 0;
                arrTwuns[i] = new TagWithUsedNum(new TagHelper(), t, usedNum);
            }

            // Sort the tag array by the used number in ascending order
            if (tagNum > 0) {
                // Arrays.sort on objects is stable, so tags with equal counts keep the DAO's order
                // here and end up reversed in the result.
                Arrays.sort(arrTwuns);
            } else {
                return list;
            }

            // Put the sorted tags into the list in reverse order
            for (int i = tagNum-1; i>=0; i--)
                list.add(arrTwuns[i].tag.getText());
        }

        return list;
    }

    /**
     * Resolves each note-tag of the note to its tag and collects the texts in the order the DAO
     * returns them; links whose tag is not found are skipped.
     */
    public static ArrayList getTagsOfNote(Context context, User user, NoteInfo note) {
        ArrayList list = new ArrayList();
        if (context != null && user != null && note != null) {
            NoteTagDao noteTagDao = NoteTagDao.getInstance(context);
            ArrayList<NoteTag> noteTags = (ArrayList)noteTagDao.getNoteTagsOfNote(user.getAccount(), note.getId());
            if (noteTags != null && noteTags.size() > 0) {
                TagDao tagDao = TagDao.getInstance(context);
                for (int i=0, size=noteTags.size(); i<size; i++) {
                    NoteTag nt = noteTags.get(i);
                    Tag t = tagDao.getTag(user.getAccount(), nt.getTagId());
                    if (t != null)
                        list.add(t.getText());
                }
            }
        }
        return list;
    }

    // Set a note with a list of tags.
    public static void setTagsOfNote(Context context, User user, NoteInfo note, ArrayList tags) {
        // A null context, user or note leaves storage untouched.
        if (context != null && user != null && note != null) {

            TagDao tagDao = TagDao.getInstance(context);
            NoteTagDao noteTagDao = NoteTagDao.getInstance(context);

            // Retrieve all tags of this given list from database, creating missing ones.
            ArrayList<Tag> listTags = new ArrayList<Tag>();
            // A null tag list counts as empty, so the delete below still runs and leaves the note
            // with no tags.
            int totalNumOfTags = (tags != null) ? tags.size() : 0;
            for (int i=0; i<totalNumOfTags; i++) {
                String tagText = (String)tags.get(i);
                Tag tag = tagDao.getTagByText(user.getAccount(), tagText);
                if (tag != null)
                    listTags.add(tag);
                else {
                    // Texts with no tag yet become new tags created with the value 2, unlike the
                    // value 1 used for the defaults.
                    tag = Tag.createTag(user.getAccount(), (String)tags.get(i), 2);
                    tagDao.insertTag(tag);
                    listTags.add(tag);
                }
            }

            // Remove all tags for the given note from database.
            noteTagDao.deleteNoteTagsOfNote(user.getAccount(), note.getId());

            // Create a note-tag in database for each tag of the given note.
            for (int i=0; i<listTags.size(); i++) {
                // Ids come from the tag objects gathered above; a text given twice yields two
                // links to the same tag, because nothing here removes duplicates.
                NoteTag nt = NoteTag.createNoteTag(user.getAccount(), note.getId(), listTags.get(i).getId());
                noteTagDao.insertNoteTag(nt);
            }
        }
    }

    // Names other callers use for the methods above.
    public static int getTagIcon(String name) { return getTagIconResId(name); }
    /**
     * Every alias forwards its arguments unchanged, so refreshUserTags inserts default tags
     * exactly as the method it calls does.
     */
    public static int refreshUserTags(Context context, User user) { return countExistingDefaultTags(context, user); }
    public static int getTagCount(Context context, User user, String tagName) { return countNotesWithTag(context, user, tagName); }
    public static ArrayList getThemes(Context context, User user) { return getTagsByUsage(context, user); }
    public static ArrayList getTags(Context context, User user, NoteInfo note) { return getTagsOfNote(context, user, note); }
    public static ArrayList getThemesForNote(Context context, User user, NoteInfo note) { return getTagsOfNote(context, user, note); }
    public static void saveTags(Context context, User user, NoteInfo note, ArrayList tags) { setTagsOfNote(context, user, note, tags); }
    public static void applyTags(Context context, User user, NoteInfo note, ArrayList tags) { setTagsOfNote(context, user, note, tags); }
}

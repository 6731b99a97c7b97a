/*
 * Lists the current user's notes for one day as thumbnail tiles. The constructor calls reload,
 * which first resolves the user from the stored account and then queries that user's notes by a
 * formatted day string, refreshing the view. getView binds each row through a cached holder,
 * starts a thumbnail load and sets the check mark. The check mark shows only in multi-select mode,
 * for notes held in selectedNotes.
 */
package com.bridarex.babygue.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bridarex.android.bitmapfun.util.ImageFetcherBase;
import com.bridarex.android.bitmapfun.util.ImageFetcherBase.ImageData;
import com.bridarex.babygue.MainApplication;
import com.bridarex.babygue.R;
import com.bridarex.babygue.db.dao.NoteDao;
import com.bridarex.babygue.db.dao.UserDao;
import com.bridarex.babygue.db.pojo.NoteInfo;
import com.bridarex.babygue.db.pojo.User;
import com.bridarex.babygue.util.AppPreferences;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * 一个适配器类，用于显示某一日期下的笔记缩略图。
 *
 */
public class DateNoteThumbnailAdapter extends BaseAdapter {
    /** 当前正在浏览的日期时间对象Note */
    private NoteInfo dateNote = null;
    /** 所有笔记Note */
    List<NoteInfo> notes;
    /**
     * Placeholder shown while a thumbnail loads, taken from the application's background bitmap.
     */
    private Bitmap loadingBitmap = null;
    /** 应用这个对象来加载缩略图 */
    private ImageFetcherBase imageFetcher = null;
    /** 多选标记 */
    boolean multiSelect = false;
    /** 一个回调对象，用于通知调用者用户的选择状态，仅仅在多选模式中起作用 */
    SelectionCountListener selectionListener = null;
    /** 选择状态，仅仅在多选模式中起作用 */
    HashSet<NoteInfo> selectedNotes = new HashSet<NoteInfo>();

    /** 当前用户 */
    User currentUser = null;
    private Context context;
    private UserDao userDao;
    private NoteDao noteDao;
    private Activity activity;
    WeakReference<Activity> activityRef;

    /**
     * 构造器。
     *
     * @param dateNote 当前正在浏览的日期。
     * @param activity 调用这个适配器的界面活动对象。
     */
    public DateNoteThumbnailAdapter(Context context, Activity activity, NoteInfo dateNote,
            ImageFetcherBase imageFetcher) {
        super();
        this.context = context;
        this.activity = activity;
        this.activityRef = new WeakReference<Activity>(activity);
        this.dateNote = dateNote;
        this.userDao = UserDao.getInstance(this.context);
        this.noteDao = NoteDao.getInstance(this.context);
        this.imageFetcher = imageFetcher;

        MainApplication app = (MainApplication) activity.getApplication();
        loadingBitmap = app.getBackgroundBitmap();
        // Loads data during construction, so the list exists before any view asks for it. If no
        // account is stored, notes stays null and getCount reports 0.
        reload();
    }

    /**
     * 根据position获取数据
     */
    public NoteInfo getNote(int position) {
        return notes.get(position);
    }

    public void setSelectionListener(SelectionCountListener listener) {
        selectionListener = listener;
    }

    /**
     * 切换到多选模式
     *
     * @param enabled true-多选模式，false-否
     */
    public void setMultiSelect(boolean enabled) {
        multiSelect = enabled;
    }

    /**
     * 重新加载查询并刷新。
     *
     * @return true加载并刷新成功，false-否
     */
    public boolean reload() {
        // The user must be resolved first because loadNotes queries by currentUser's account.
        if (!loadUser())
            return false;
        if (!loadNotes())
            return false;

        return true;
    }

    /**
     * 加载当前用户对象
     *
     * @return true加载成功，false-否
     */
    public boolean loadUser() {
        boolean result = false;
        String account = AppPreferences.getInstance(context).getCurrentUserAccount();
        // Returns false without clearing currentUser, so a previously loaded user stays in place.
        if (account == null || account.equals(""))
            return result;

        currentUser = userDao.findUserByAccount(account);
        // True once a lookup ran, whatever findUserByAccount returned.
        result = true;

        return result;
    }

    /**
     * 加载当前日期下的所有用户笔记对象
     */
    public boolean loadNotes() {
        boolean result = false;
        // The query matches this exact string. It is a four-digit year and two-digit month and
        // day, each followed by its Chinese character.
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyy年MM月dd日", Locale.CHINA);
        String dateName = format.format(new Date(
                dateNote.getTime()));
        notes = noteDao.findNotesByAccountAndDate(currentUser.getAccount(),
                dateName);
        // A null result becomes an empty list, so getCount and getView need no null check
        // afterwards.
        if (notes == null)
            notes = new ArrayList<NoteInfo>(0);

        result = true;
        notifyDataSetChanged();

        return result;
    }

    /**
     * 获取当前选中的笔记。仅仅在多选模式中起作用
     */
    public ArrayList<NoteInfo> getSelectedNotes() {
        // Copies the set into a new list, so callers can change it without touching the selection.
        // Its order follows HashSet iteration.
        ArrayList<NoteInfo> result = new ArrayList<NoteInfo>();
        for (NoteInfo note : selectedNotes)
            result.add(note);

        return result;
    }

    @Override
    public int getCount() {
        return notes != null ? notes.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getNote(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id can point to a different note after a reload.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder;
        // New rows inflate the layout once and keep their two image views in a holder stored as
        // the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            holder = new NoteViewHolder(this);
            convertView = View.inflate(activity, R.layout.note_list_item2, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.note_item_image);
            holder.checkMark = (ImageView) convertView.findViewById(R.id.checkMark);
            convertView.setTag(holder);
        } else {
            holder = (NoteViewHolder) convertView.getTag();
        }

        final NoteInfo note = notes.get(position);
        if (imageFetcher != null) {
            // Requests a 256 by 256 image from the note's image detail and shows the loading
            // bitmap until it arrives.
            ImageData data = new ImageData(note.getImageDetail(),
                    256, 256, 0, loadingBitmap);
            imageFetcher.loadImage(data, holder.thumbnail);
        }
        // This is set from the selection on every bind because a recycled row may still show the
        // previous item's state.
        holder.checkMark.setVisibility(multiSelect && selectedNotes.contains(note)
                ? View.VISIBLE : View.GONE);
        // A fresh listener is attached on each bind so a recycled row acts on its current note and
        // holder.
        holder.thumbnail.setOnClickListener(new NoteItemClickListener(this, note, holder));

        return convertView;
    }

}

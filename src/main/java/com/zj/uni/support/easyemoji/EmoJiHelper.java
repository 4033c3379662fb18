/*
 * getPagers turns the emoji tags of one type into grid pages whose cell clicks call onEmojiClick.
 * That handler edits the bound EditText in place, so the type, context and field stay fixed for
 * the helper's whole life.
 */
package com.zj.uni.support.easyemoji;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zj.uni.support.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the pages of the emoji panel for an input field: grids of 7 x 3 cells, the last cell of
 * each page being delete. Tapping an emoji inserts its tag (e.g. "[白眼]") at the cursor, shown
 * as its image; delete removes the tag or character before the cursor.
 */
public class EmoJiHelper {

    private static final String DELETE = "[删除]";
    private static final int COLUMNS = 7;
    /**
     * 20 emojis per page, leaving the 21st cell of the 7 x 3 grid for delete.
     */
    private static final int PER_PAGE = COLUMNS * 3 - 1;

    private final int type;
    private final Context context;
    private final EditText editText;

    public EmoJiHelper(int type, Context context, EditText editText) {
        this.type = type;
        this.context = context;
        this.editText = editText;
    }

    public List<View> getPagers() {
        // Copied before removal, so the list returned by getResList is never modified here.
        List<String> emojis = new ArrayList<>(EmoJiUtils.getResList(type));
        // Removes the first delete tag from the source list, so delete appears only once per page,
        // at the end.
        emojis.remove(DELETE);
        List<View> pages = new ArrayList<>();
        // For example, 45 emojis give pages starting at 0, 20 and 40, and the last holds 5 plus
        // delete. An empty list gives no pages at all.
        for (int from = 0; from < emojis.size(); from += PER_PAGE) {
            // The subList is copied because the page then gets delete appended, and adding to a
            // subList view would insert into emojis itself.
            List<String> page = new ArrayList<>(emojis.subList(from, Math.min(emojis.size(), from + PER_PAGE)));
            page.add(DELETE);
            GridView grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            EmoJiAdapter adapter = new EmoJiAdapter(type, context, R.layout.item_row_emoji, page);
            adapter.setOnEmojiClickListener(this::onEmojiClick);
            grid.setAdapter(adapter);
            pages.add(grid);
        }
        return pages;
    }

    private void onEmojiClick(String value) {
        Editable text = editText.getText();
        // getSelectionStart is -1 when the field has no selection, so it is clamped to 0, the
        // start of the text.
        int cursor = Math.max(0, editText.getSelectionStart());
        if (DELETE.equals(value)) {
            if (cursor == 0) {
                return;
            }
            String before = text.subSequence(0, cursor).toString();
            int start = cursor - 1;
            // A trailing "]" removes a whole tag only if the text from the last "[" is a key of
            // the emoji map. For example, "hi[白眼]" loses 4 characters, while "a]" loses only "]".
            if (before.endsWith("]")) {
                int open = before.lastIndexOf('[');
                if (open >= 0 && EmoJiUtils.getEmoJiMap(type).containsKey(before.substring(open))) {
                    start = open;
                }
            }
            text.delete(start, cursor);
        } else {
            // The tag is wrapped in a SpannableString and passed through parseEmoJi, and the
            // result is inserted at the cursor.
            text.insert(cursor, EmoJiUtils.parseEmoJi(type, context, new SpannableString(value), 1));
        }
    }
}

/*
 * Grid adapter for remark tags that tracks the user's choices in selectedTags, keyed by tag name.
 * convert derives each tag view's selected state and elevation from that list on every bind. A
 * click toggles the name in or out, but only when the combined length of all chosen names stays
 * within 20 characters. getSelectedTagsString joins the choices with commas.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.adapter.BaseAdapter;
import anda.travel.adapter.holder.ViewHolder;
import anda.travel.passenger.R;
import anda.travel.passenger.data.entity.TagEntity;
import anda.travel.utils.ToastUtils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

public class RemarkTagAdapter extends BaseAdapter<TagEntity> {

    /**
     * Holds tag names in the order they were chosen. Tags that share a name count as one choice.
     */
    public ArrayList<String> selectedTags = new ArrayList<>(); // 已选标签

    public RemarkTagAdapter(Context context) {
        super(context, new ArrayList<TagEntity>(), R.layout.item_remark_tag);
    }

    @Override
    public void convert(final ViewHolder holder, int viewType, final int position, final TagEntity item) {
        final TextView mView = (TextView) holder.getView(R.id.tv_remark_item);
        // The state is rebuilt from selectedTags on each bind, so a reused view never keeps
        // another tag's selection.
        if (selectedTags.contains(item.getTagName())) {
            mView.setSelected(true);
        } else {
            mView.setSelected(false);
        }
        // setTranslationZ exists only from Lollipop on, so older devices show selection through
        // the selected state alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {// 5.0以上增加Z轴投影，制造按钮效果
            if (selectedTags.contains(item.getTagName())) {
                mView.setTranslationZ(5);// 选中标签
            } else {
                mView.setTranslationZ(0);
            }
        }
        mView.setText(item.getTagName());
        mView.setOnClickListener(v -> onTagClick(item, mView, v));
    }

    private void onTagClick(final TagEntity item, final TextView mView, final View v) {
        if (selectedTags.contains(item.getTagName())) { // 已选的点击之后移除，设为未选中
            selectedTags.remove(item.getTagName());
            mView.setSelected(!mView.isSelected());
        } else { // 未选的点击之后添加, 最多20个字
            // For example, chosen tags of 8 and 8 characters plus a new 5-character tag total 21.
            // That exceeds 20, so the tag is refused and a toast is shown.
            if (!exceedsLimit(item.getTagName())) {
                selectedTags.add(item.getTagName());
                mView.setSelected(!mView.isSelected());
            }
        }
        refresh();
    }

    /**
     * 字数限制
     *
     * @param itemString 当前要添加的标签字符串
     * @return true 超过限制，不能添加
     */
    private boolean exceedsLimit(String itemString) {
        StringBuilder sb = new StringBuilder();
        for (String str : selectedTags) {
            sb.append(str);
        }
        sb.append(itemString);
        if (sb.length() > 20) {
            ToastUtils.getInstance().show("最多只能留言20个字哦");
            return true;
        }
        return false;
    }

    public String getSelectedTagsString() {
        StringBuilder sb = new StringBuilder();
        for (String str : selectedTags) {
            sb.append(",");
            sb.append(str);
        }
        // Every name gets a leading comma and the first one is then dropped, so ["a","b"] gives
        // "a,b" and an empty list gives "".
        return sb.toString().replaceFirst(",", "");
    }

}

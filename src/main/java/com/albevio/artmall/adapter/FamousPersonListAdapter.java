/*
 * Backs an expandable list of FamousePersonListVo groups, each holding a list of
 * FirstFamousePerson children: a group row shows a level name, and a child row shows an avatar,
 * nickname, intro and a follow button. setData replaces the groups and redraws; the group count
 * comes from the group list and the child counts from each group's own list. A tap on the follow
 * button is passed, with its group and child positions, to the ClickLitener found at construction,
 * and a tap on the rest of the row starts PrivateMuseumDetailsAcitvity with the person's museum
 * id.
 */
package com.albevio.artmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.albevio.artmall.R;
import com.albevio.artmall.activity.privatemuseum.PrivateMuseumDetailsAcitvity;
import com.albevio.artmall.entities.famouseperson.FamousePersonListVo;
import com.albevio.artmall.entities.famouseperson.FirstFamousePerson;
import com.albevio.artmall.util.BitmapHelp;

import java.util.List;

/**
 * 名人馆：famous people grouped by level. A group row shows the level, a child row one person
 * with a follow button; tapping a person opens his museum. When the context is a ClickLitener it
 * is told of the follow taps.
 */
public class FamousPersonListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<FamousePersonListVo> data;
    /**
     * Head-image loader from BitmapHelp, used for every avatar.
     */
    private BitmapUtils bitmapUtils;
    private ClickLitener clickLitener;

    public FamousPersonListAdapter(Context context) {
        super();
        this.context = context;
        bitmapUtils = BitmapHelp.getBitmapUtilsForHead(context);
        // The listener is taken from the context only here, so only a context that implements
        // ClickLitener when the adapter is built hears follow taps; otherwise the button does
        // nothing.
        if (context instanceof ClickLitener) {
            clickLitener = (ClickLitener) context;
        }
    }

    /**
     * 数据源
     */
    public void setData(List<FamousePersonListVo> data) {
        if (data != null) {
            this.data = data;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null counts as having no children, so getChild is never asked for
        // one of them.
        List<FirstFamousePerson> persons = getGroup(groupPosition).getList();
        return persons != null ? persons.size() : 0;
    }

    @Override
    public FamousePersonListVo getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public FirstFamousePerson getChild(int groupPosition, int childPosition) {
        return getGroup(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups, and hasStableIds reports
        // them as not stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_famous_person_group, null);
        }
        TextView tvLevel = ViewHolder.getViewById(convertView, R.id.tv_famous_level);
        tvLevel.setText(getGroup(groupPosition).getLevelName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_famous_person_child, null);
        }
        ImageView ivHead = ViewHolder.getViewById(convertView, R.id.iv_famous_head);
        TextView tvName = ViewHolder.getViewById(convertView, R.id.tv_famous_nickname);
        TextView tvIntro = ViewHolder.getViewById(convertView, R.id.tv_famous_intro);
        TextView btnAttention = ViewHolder.getViewById(convertView, R.id.btn_famous_attention);

        // Both listeners are set again on every bind because rows are recycled; each one captures
        // this call's positions and person, so a tap acts on the row as it is currently shown.
        final FirstFamousePerson person = getChild(groupPosition, childPosition);
        bitmapUtils.display(ivHead, person.getAvatar(), new CustomImageViewBitmapLoadCallBack());
        tvName.setText(person.getNickname());
        tvIntro.setText(person.getIntro());
        btnAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLitener != null) {
                    // The receiver gets positions rather than the person, and can read the person
                    // back with getChild.
                    clickLitener.attention(groupPosition, childPosition);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrivateMuseumDetailsAcitvity.class);
                // The museum id is passed under the "privatemuseum" extra key.
                intent.putExtra("privatemuseum", person.getMuseumId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets every child row take part in selection.
        return true;
    }

    /**
     * Told when the follow button of a person is tapped.
     */
    public interface ClickLitener {
        void attention(int groupPosition, int childPosition);
    }
}

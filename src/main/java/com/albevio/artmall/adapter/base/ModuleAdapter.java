/*
 * Lists the modules of a user-center entry as single text rows in an AdapterView, mapping each
 * module's type code to a fixed label. setData swaps in a new list and refreshes the view, and
 * getView reuses recycled rows and fills only the label.
 */
package com.albevio.artmall.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevio.artmall.R;
import com.albevio.artmall.adapter.ViewHolder;
import com.albevio.artmall.entities.mine.UserCenterVo;
import com.albevio.artmall.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class ModuleAdapter extends BaseAdapter {

        /**
         * Starts as an empty list, so counts and lookups work before setData is called.
         */
        private List<UserCenterVo.Module> result = new ArrayList<UserCenterVo.Module>();

        @Override
        public int getCount() {
            return Utils.isEmptyList(result) ? 0 : result.size();
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions, so they are not stable across data changes.
            return position;
        }

        @Override
        public UserCenterVo.Module getItem(int position) {
            return result.get(position);
        }

        public void setData(List<UserCenterVo.Module> result) {
            // An empty list is ignored, keeping the current rows.
            if(Utils.isEmptyList(result)) return;

            this.result = result;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = convertView != null ? convertView : LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_textview, parent, false);

            TextView tvModule = ViewHolder.getViewById(convertView, R.id.tv_module);
            UserCenterVo.Module module = getItem(position);

            // Only types "1", "2" and "3" set a label; any other type leaves the TextView's text
            // as it was.
            if("1".equals(module.type)){
                tvModule.setText("TA的私博馆");
            }else if("2".equals(module.type)){
                tvModule.setText("TA的圈子");
            }else if("3".equals(module.type)){
                tvModule.setText("TA的拍宝");
            }
            return convertView;
        }

}

package com.vallelia.veryfitpro.module.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallelia.veryfitpro.R;

/**
 * The automatic/manual choice list of the heart-rate measuring and AGPS update screens. The row
 * whose text is equalStr shows the tick once setChecked(true) was called. getItem returns the
 * array element itself, because the screens compare equalStr with the array's entries by reference.
 */
public class AutoDetectAdapter extends BaseAdapter {
    private Context context;
    private String[] lists;
    String equalStr = "";
    private boolean isChecked;

    public AutoDetectAdapter(Context context, String[] lists) {
        super();
        this.context = context;
        this.lists = lists;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public int getCount() {
        return lists == null ? 0 : lists.length;
    }

    @Override
    public Object getItem(int i) {
        return lists[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView auto_str;
        ImageView check;
        // Rows are recycled through a ViewHolder tag, so findViewById runs only when a row is
        // first inflated.
        if (view == null) {
            view = View.inflate(context, R.layout.auto_detect_item, null);
            auto_str = (TextView) view.findViewById(R.id.auto_tv);
            check = (ImageView) view.findViewById(R.id.checked_iv);
            view.setTag(new ViewHolder(auto_str, check));
        } else {
            ViewHolder holder = (ViewHolder) view.getTag();
            auto_str = holder.auto_str;
            check = holder.check;
        }
        String s = (String) getItem(i);
        auto_str.setText(s);
        // Hidden first so a recycled row never keeps a tick from its previous item. A row
        // shows the tick only when it matches and isChecked is set.
        check.setVisibility(View.GONE);
        if (equalStr.equals(s) && isChecked) {
            check.setVisibility(View.VISIBLE);
        }
        return view;
    }

    static class ViewHolder {
        ImageView check;
        TextView auto_str;

        ViewHolder(TextView auto_str, ImageView check) {
            this.check = check;
            this.auto_str = auto_str;
        }
    }
}

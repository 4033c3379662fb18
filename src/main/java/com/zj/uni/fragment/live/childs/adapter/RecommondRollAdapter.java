/*
 * Shows a one-row scrolling ticker of ranking winners. setList turns each RollDataBean into one
 * sentence made of role, board, shortened nickname and title, stores that sentence back into the
 * bean's nickname, then rebinds. Each bind hands the list to the ScrollTextView, restarts
 * scrolling and shows or hides the container according to setVisibility. setIsBack reaches only
 * the ticker from the latest bind, so it does nothing before the first bind.
 */
package com.zj.uni.fragment.live.childs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.zj.uni.R;
import com.zj.uni.base.list.ViewHolder;
import com.zj.uni.fragment.live.ScrollTextView;
import com.zj.uni.support.data.RollDataBean;
import com.zj.uni.support.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommondRollAdapter extends DelegateAdapter.Adapter<ViewHolder> {
    private String placeholderText1 = "";
    private String placeholderText2 = "";
    /**
     * Views from the most recent bind; marqueeText is kept so setIsBack can reach the ticker from
     * outside a bind.
     */
    private View ll_lay;
    private ScrollTextView marqueeText;
    /**
     * Visibility flag for the ticker container; it starts hidden until setVisibility(true) is
     * called.
     */
    private boolean booleans = false;
    List<RollDataBean> demographicsList = new ArrayList<>();

    private Context mContext;

    public RecommondRollAdapter(Context context) {
        mContext = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper(1);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(parent.getContext(), LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_new_roll, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ll_lay = holder.getView(R.id.ll_lay);
        if (booleans) {
            ll_lay.setVisibility(View.VISIBLE);
        } else {
            ll_lay.setVisibility(View.GONE);
        }
        marqueeText = holder.getView(R.id.marqueeText);
        // Scrolling is restarted on every bind, so each notifyDataSetChanged from setList or
        // setVisibility starts it again.
        marqueeText.setList(mContext, demographicsList);
        marqueeText.startScroll();
    }

    public void setVisibility(boolean booleans) {
        this.booleans = booleans;
        notifyDataSetChanged();
    }

    public void setIsBack(boolean back) {
        if (marqueeText != null) {
            marqueeText.setIsBack(back);
        }
    }

    public void setList(List<RollDataBean> bang) {
        // Removing the list from itself empties it before the new entries are built.
        demographicsList.removeAll(demographicsList);
        for (int i = 0; i < bang.size(); i++) {
            RollDataBean rollDataBean = bang.get(i);
            String str = "";
            // The prefix depends on whether the bean is an anchor. Type 1, 2 or 3 then appends the
            // day, week or month board; any other type appends no board text.
            if (rollDataBean.getIsAnchor()) {
                str = "主播";
            } else {
                str = "富豪";
            }
            if (rollDataBean.getType() == 1) {
                str = str + "日榜 ";
            } else if (rollDataBean.getType() == 2) {
                str = str + "周榜 ";
            } else if (rollDataBean.getType() == 3) {
                str = str + "月榜 ";
            }

            String nickName = "";
            if (rollDataBean.getNickName() != null && !rollDataBean.getNickName().isEmpty()) {
                nickName = bang.get(i).getNickName();
                int m = StringUtil.getTotalBytes(nickName);
                // When StringUtil.getTotalBytes reports more than 8, the name is cut with
                // getSubStringByCNlength(name, 4) and an ellipsis is appended.
                if (m > 8) {

                    int k = 4;

                    nickName = StringUtil
                            .getSubStringByCNlength(nickName,
                                    k) + "···";
                }
                str = str + nickName;
                if (rollDataBean.getType() == 1) {
                    str = str + " 获得: 今日之星 ";
                } else if (rollDataBean.getType() == 2) {
                    str = str + " 获得: 超级之星 ";
                } else if (rollDataBean.getType() == 3) {
                    str = str + " 获得: 传奇之星";
                }
            } else {
                // A missing nickname gets a vacancy text and no title suffix.
                str = str + "虚席以待";
            }
            // The caller's beans are changed in place: afterwards their nickname field holds the
            // whole sentence.
            rollDataBean.setNickName(str);
            demographicsList.add(rollDataBean);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The ticker always occupies exactly one row, whatever the list size.
        return 1;
    }

    public interface ChangeRecommendCallBack {
        void changeRecommend();
    }
}

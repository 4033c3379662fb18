package com.zj.uni.fragment.roomdialog.game;

import com.zj.uni.base.list.ListBaseView;
import com.zj.uni.support.data.RoomGameBean;

import java.util.List;

/**
 * 游戏列表（直播间游戏弹窗、发现页游戏列表）。
 */
public class GameListDialogContract {

    public interface Presenter {
        void getGameList();
    }

    public interface View extends ListBaseView {
        void getGameListResult(List<RoomGameBean> list);
    }
}

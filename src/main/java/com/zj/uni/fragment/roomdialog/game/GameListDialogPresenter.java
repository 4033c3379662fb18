package com.zj.uni.fragment.roomdialog.game;

import com.zj.uni.helper.SwitchSchedulers;
import com.zj.uni.support.api.DefaultRetrofitAPI;
import com.zj.uni.support.api.helper.BaseObserver;
import com.zj.uni.support.mvp.BasePresenterImpl;
import com.zj.uni.support.result.GetGameListResult;

/**
 * 读取游戏列表；失败时交给页面 null，页面显示空状态。
 */
public class GameListDialogPresenter extends BasePresenterImpl<GameListDialogContract.View> implements GameListDialogContract.Presenter {

    @Override
    public void getGameList() {
        DefaultRetrofitAPI.api().getGameList()
                .compose(SwitchSchedulers.applySchedulers(view))
                .subscribe(new BaseObserver<GetGameListResult>() {
                    @Override
                    public void onSuccess(GetGameListResult result) {
                        if (view != null) {
                            view.getGameListResult(result == null ? null : result.getDataList());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        if (view != null) {
                            view.getGameListResult(null);
                        }
                    }
                });
    }
}

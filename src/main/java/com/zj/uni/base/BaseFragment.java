/*
 * Sets up each fragment in a fixed order. onAttach creates the permission checker; onCreate reads
 * the parameter array from the arguments and registers any module commands; onCreateView inflates
 * and binds. onViewCreated then wires the toolbar back button, shifts the title view below the
 * status bar, applies the bar, runs initEventAndData and registers with EventBus. Every callback
 * emits a FragmentEvent for Rx binding, and teardown mirrors the setup. Permission results come
 * back as an onActivityResult call with 0 or 1.
 */
package com.zj.uni.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.zj.uni.R;
import com.zj.uni.support.modules.CommandID;
import com.zj.uni.support.modules.control.command.CommandCenter;
import com.zj.uni.support.modules.control.command.CommandMapBuilder;
import com.zj.uni.utils.dialog.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment 基类：加载 getLayoutId() 布局并绑定 ButterKnife，读取路由参数（mParameters），
 * 标题栏（toolbar / mBarTitle），按 useEventBus() 注册 EventBus，注册模块命令，加载进度框，
 * 运行时权限，以及供 Rx 请求绑定的生命周期。
 */
public abstract class BaseFragment extends SupportFragment implements LifecycleProvider<FragmentEvent> {
    /**
     * Parameters given to RouterFragmentActivity or to a newInstance(Object...), stored in the
     * arguments under this key.
     */
    private static final String ARG_PARAMETERS = "fragment_args";

    /**
     * Replays the latest event, so a stream bound midway sees the current state.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();

    /**
     * Stays null when the arguments hold no Object[] under ARG_PARAMETERS, so subclasses must
     * check it before indexing.
     */
    protected Object[] mParameters;
    // Bound by BaseFragment_ViewBinding when the layout has them.
    protected Toolbar toolbar;
    protected TextView mBarTitle;
    protected ImmersionBar mImmersionBar;
    /**
     * Kept so offsetStatusView can find views in the inflated layout.
     */
    protected View mRootView;

    // 运行时权限：PERMISSIONS 由页面设置，结果以 onActivityResult(REQUEST_CODE, 0 已授权 / 1 被拒绝) 返回。
    protected String[] PERMISSIONS;
    /**
     * Used both to start a request and to match its result, so a page that changes it must do so
     * before starting either.
     */
    protected int REQUEST_CODE = 0;
    protected PermissionsChecker mPermissionsChecker;

    private Unbinder mUnbinder;
    /**
     * Remembers whether commands were registered, so onDestroy only unregisters a map that was
     * actually registered.
     */
    private boolean mCommandsRegistered;

    protected abstract int getLayoutId();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    protected boolean useEventBus() {
        return false;
    }

    /**
     * Id of a title view to push down by the status bar height, 0 for none.
     */
    protected int setTitleBar() {
        // Called twice in onViewCreated, so an override must return the same id both times.
        return 0;
    }

    /**
     * 模块命令：子类在 map 中登记 CommandID 对应的方法，命令执行时被调用。
     */
    protected void onLoadCommandMap(Map<CommandID, Method> commandMap) throws NoSuchMethodException {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
        // Built from the attaching context; the checker keeps only the application context.
        mPermissionsChecker = new PermissionsChecker(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // The instanceof test also rejects a missing key (null), so mParameters then stays null.
        if (getArguments() != null && getArguments().getSerializable(ARG_PARAMETERS) instanceof Object[]) {
            mParameters = (Object[]) getArguments().getSerializable(ARG_PARAMETERS);
        }
        Map<CommandID, Method> commandMap = new HashMap<>();
        try {
            // If a subclass's method lookup fails, the error is printed and the commands added
            // before the failure are still registered.
            onLoadCommandMap(commandMap);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Registers only when the subclass added commands, so fragments without any never touch
        // CommandCenter.
        if (!commandMap.isEmpty()) {
            CommandMapBuilder.from(this, commandMap).register();
            mCommandsRegistered = true;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        mUnbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
        if (toolbar != null) {
            // Keeps a navigation icon the layout already set; otherwise it uses the black back
            // arrow.
            if (toolbar.getNavigationIcon() == null) {
                toolbar.setNavigationIcon(R.mipmap.ic_back_black);
            }
            // Back goes through onNavigationClick, so subclasses can change it.
            toolbar.setNavigationOnClickListener(v -> onNavigationClick());
        }
        if (setTitleBar() != 0) {
            // Runs before initEventAndData, so views are already shifted when subclass setup runs.
            offsetStatusView(setTitleBar());
        }
        initImmersionBar();
        initEventAndData(savedInstanceState);
        // The isRegistered check avoids a second registration when the view is recreated;
        // onDestroyView unregisters it.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 页面自己的状态栏设置；默认沿用 Activity 的设置。
     */
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * 标题栏返回键：默认同系统返回键。
     */
    protected void onNavigationClick() {
        _mActivity.onBackPressed();
    }

    public void setBarTitle(String title) {
        // A custom title view takes priority; the toolbar's own title is used only when there is
        // none.
        if (mBarTitle != null) {
            mBarTitle.setText(title);
        } else if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    /**
     * Title with a text style (Typeface.NORMAL / BOLD / ...).
     */
    public void setBarTitle(String title, int textStyle) {
        setBarTitle(title);
        // The style applies only to the custom title view; a toolbar title keeps its style.
        if (mBarTitle != null) {
            mBarTitle.setTypeface(Typeface.defaultFromStyle(textStyle));
        }
    }

    public void setBarTitleColor(int color) {
        if (mBarTitle != null) {
            mBarTitle.setTextColor(color);
        } else if (toolbar != null) {
            toolbar.setTitleTextColor(color);
        }
    }

    /**
     * 标题栏背景色（0 为透明）。
     */
    public void setToolbarBack(int color) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(color);
        }
    }

    /**
     * Pushes the view down by the status bar height, for layouts drawn under a transparent status
     * bar: top padding grows by it, and a fixed height with it.
     */
    protected void offsetStatusView(int viewId) {
        View view = mRootView == null ? null : mRootView.findViewById(viewId);
        if (view == null) {
            return;
        }
        // Reads the status bar height from the system dimension resource; if it isn't found the
        // offset is 0 and the view is unchanged.
        int resId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = resId > 0 ? getResources().getDimensionPixelSize(resId) : 0;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only a fixed height grows; wrap_content (-2) and match_parent (-1) fail height > 0 and
        // keep their mode, while padding still pushes the content down. For example, a 48 dp bar
        // with a 24 dp status bar becomes 72 dp with 24 dp more top padding.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        // Each call adds the offset again, so calling it twice for one view shifts it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        ProgressDialog.getDefault().showTipDialog(_mActivity, msg);
    }

    public void hideProgressDialog() {
        ProgressDialog.getDefault().dismiss();
    }

    /**
     * 申请 PERMISSIONS 中的权限，结果见 onRequestPermissionsResult。
     */
    protected void startPermissionsActivity() {
        // PERMISSIONS must be set before this call; because the fragment makes the request, the
        // result comes back to this fragment's onRequestPermissionsResult.
        requestPermissions(PERMISSIONS, REQUEST_CODE);
    }

    /**
     * 定位服务未开启：打开系统定位设置，返回时以 REQUEST_CODE 回到 onActivityResult。
     */
    protected void startPermissionsActivitys() {
        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Other request codes get only the super call.
        if (requestCode == REQUEST_CODE) {
            // An empty results array, as from an interrupted request, counts as denied; otherwise
            // any single denial gives 1, so {GRANTED, DENIED} gives 1.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            // 0: all granted, 1: some denied
            onActivityResult(requestCode, granted ? 0 : 1, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleSubject.onNext(FragmentEvent.START);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
        super.onPause();
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // End-side events are emitted before the super call, so streams bound to DESTROY_VIEW end
        // first.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so a second onDestroyView doesn't unbind twice; a binding throws when it is
            // cleared a second time.
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
        // Unregisters only when onCreate registered a command map.
        if (mCommandsRegistered) {
            CommandCenter.instance().unregisterCommandMap(this);
        }
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
        super.onDetach();
    }

    @Override
    @NonNull
    @CheckResult
    public final Observable<FragmentEvent> lifecycle() {
        return lifecycleSubject.hide();
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull FragmentEvent event) {
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    @NonNull
    @CheckResult
    public final <T> LifecycleTransformer<T> bindToLifecycle() {
        // Ends a stream at the event paired with the one current at bind time; for example, bound
        // after CREATE_VIEW it ends at DESTROY_VIEW.
        return RxLifecycleAndroid.bindFragment(lifecycleSubject);
    }

    /**
     * 检查权限是否缺失。
     */
    public static class PermissionsChecker {
        private final Context mContext;

        public PermissionsChecker(Context context) {
            // Keeps the application context, so the checker holds no activity.
            mContext = context.getApplicationContext();
        }

        /**
         * Returns true as soon as one permission isn't granted; with no permissions passed it
         * returns false.
         */
        public boolean lacksPermissions(String... permissions) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
            return false;
        }
    }
}

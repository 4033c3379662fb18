/*
 * Inflates and binds the layout in onCreateView, then sets up the dialog window in
 * onActivityCreated from three overridable hooks, with wrap-content height and a transparent
 * background. After that it calls initEventAndData and registers with EventBus if asked. Every
 * lifecycle callback emits a FragmentEvent into one BehaviorSubject backing the LifecycleProvider
 * methods. onDestroyView unregisters and unbinds, and onDismiss notifies a parent fragment that
 * implements DialogDismissListener.
 */
package com.zj.uni.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.android.RxLifecycleAndroid;
import com.zj.uni.R;
import com.zj.uni.utils.dialog.ProgressDialog;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import org.greenrobot.eventbus.EventBus;

/**
 * 弹窗基类：加载 getLayoutId() 布局并绑定 ButterKnife，窗口位置 / 宽度 / 动画由 setGravity()、
 * setWidth()、setWindowAnimations() 决定（默认底部、屏幕宽），按 useEventBus() 注册 EventBus，
 * 加载进度框，以及供 Rx 请求绑定的生命周期。
 */
public abstract class BaseDialogFragment extends DialogFragment implements LifecycleProvider<FragmentEvent> {
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void initEventAndData(Bundle savedInstanceState);

    protected boolean useEventBus() {
        return false;
    }

    /**
     * These hooks are read only in onActivityCreated, so an override takes effect when the window
     * is set up.
     */
    protected int setGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Defaults to the full screen width in pixels; the window height is always wrap-content.
     */
    protected int setWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    protected int setWindowAnimations() {
        return R.style.BottomDialog_Animation;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE);
        // Drops the dialog's title bar; theme 0 leaves the theme to the chosen style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the dialog adds the view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept for onDestroyView, which clears the bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is null when the fragment doesn't show as a dialog, and then the window step
        // is skipped.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = setGravity();
            params.width = setWidth();
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            // A transparent window background means only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setWindowAnimations(setWindowAnimations());
        }
        // After every onViewCreated (the list base sets up its list, delegates and footer there),
        // before the list base's loadData.
        initEventAndData(savedInstanceState);
        // The isRegistered check avoids a second registration, which EventBus rejects, when a new
        // view goes through this again.
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void showProgressDialog() {
        showProgressDialog(null);
    }

    public void showProgressDialog(String msg) {
        ProgressDialog.getDefault().showTipDialog(getActivity(), msg);
    }

    public void hideProgressDialog() {
        ProgressDialog.getDefault().dismiss();
    }

    /**
     * A parent fragment that listens is told when this dialog goes away.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Checked by type, so dialogs whose parent is absent or doesn't listen skip the callback.
        if (getParentFragment() instanceof DialogDismissListener) {
            ((DialogDismissListener) getParentFragment()).onDismiss();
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
        // before the view is torn down.
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
        // Paired with the registration in onActivityCreated, which runs again for each new view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Nulled so a later onDestroyView doesn't unbind twice; a binding throws when it is
            // cleared a second time.
            mUnbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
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
     * Implemented by a parent fragment that wants to know when a child dialog closes.
     */
    public interface DialogDismissListener {
        void onDismiss();
    }
}

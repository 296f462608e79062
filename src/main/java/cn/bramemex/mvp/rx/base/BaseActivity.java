/*
 * Base screen that builds a two-part layout, a toolbar frame above a content frame, and drives
 * subclass setup through a fixed hook order. onCreate registers the activity on the shared stack,
 * inflates the base layout, then calls init, initView, initEvent and initData in that order, so
 * subclasses call setToolBarResId and setContentResId from those hooks. The toolbar helpers act
 * only after the default toolbar has been inflated, because its view fields are null before that.
 * Lifecycle callbacks are forwarded to an optional listener, and a static flag shared by all
 * subclasses records when the app left the foreground so that backResume can run on return.
 */
package cn.bramemex.mvp.rx.base;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bramemex.mvp.rx.R;
import cn.bramemex.mvp.rx.listener.LifeCycleListener;
import cn.bramemex.mvp.rx.manager.ActivityStackManager;
import cn.bramemex.mvp.rx.util.StatusBarUtil;
import cn.bramemex.mvp.rx.util.ToastUtil;
import cn.bramemex.mvp.rx.widget.RLoadingDialog;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Registers itself as the click listener for every toolbar view, so all toolbar clicks go through
 * onClick before reaching the subclass's onClickEvent.
 */
public abstract class  BaseActivity extends RxAppCompatActivity implements View.OnClickListener {

    /**
     * Optional observer that receives the lifecycle callbacks; while it is null nothing is
     * forwarded. It must be set before the base onCreate runs to receive onCreate.
     */
    public  LifeCycleListener mListener;
    //应用导航布局
    protected FrameLayout fl_toolbar_content,fl_content;
    /**
     * The toolbar view fields are assigned only when setToolBarResId inflates the default toolbar;
     * until then they are null, which is why the setter helpers check for null.
     */
    protected LinearLayout backLL;
    protected ImageView backIv;
    protected TextView rightTv,titleTv;
    protected ImageView rightIv,rightLeftIv,rightLeft2Iv;
    protected TextView rightIvTv,rightLeftIvTv,rightLeft2IvTv;



    /**
     * Static, so one value is shared by every subclass instance. onStop sets it false once the
     * process is no longer foreground, and the next onResume of any subclass resets it and calls
     * backResume.
     */
    protected static boolean isActive = true;

    /**
     * These are mode codes for setToolBarResId, and any other value is treated as a layout
     * resource. Real layout ids are never this small, so they fall through to the custom-layout
     * branch.
     */
    protected  int LAYOUT_DEFAULT = 0;
    protected  int LAYOUT_INVISIBLE = 1;
    protected  int LAYOUT_FULLSCREEN = 2;

    protected Context mContext;

    protected RLoadingDialog mLoadingDialog;
    /**
     * Gates back navigation in onClick. It is cleared by setBackIconShow(false) and can be
     * restored only through setCanBack.
     */
    protected boolean canBack = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is notified before anything else here, so a listener attached later misses
        // onCreate.
        if(mListener != null){
            mListener.onCreate(savedInstanceState);
        }
        // The activity is pushed onto the shared stack here and removed as the last step of
        // onDestroy.
        ActivityStackManager.getManager().push (this);
        setContentView(R.layout.activity_base);
        mContext = this;
        // The dialog is created before the hooks run, so showLoading is already usable inside
        // initData.
        mLoadingDialog = new RLoadingDialog(mContext,true);
        // Both frames must be found before the hooks run, because setToolBarResId and
        // setContentResId inflate into them.
        fl_toolbar_content = findViewById(R.id.fl_toolbar_content);
        fl_content = findViewById(R.id.fl_content);
        init();
        initView();
        initEvent();
        initData();
    }

    protected abstract void init();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();
    /**
     * 设置状态栏颜色
     * @param colorResId 颜色资源 R.color
     */
    protected void setStatusBarColor(int colorResId){
        if(colorResId == R.color.transparent){
            fl_toolbar_content.setVisibility(View.GONE);
        }else{
            fl_toolbar_content.setVisibility(View.INVISIBLE);
            if(colorResId == R.color.white){
                StatusBarUtil.darkMode(this,true);
            }else{
                StatusBarUtil.darkMode(this,false);
            }
            fl_toolbar_content.setBackgroundResource(colorResId);
        }
    }
    /**
     * 扩展自定义设计导航栏
     * @param layoutResID     0 默认导航栏  1 透明不可见导航栏（占自定义设置导航栏高度） 2 隐藏导航栏全屏  或自己设置新布局 添加到toolbar部分
     * @param bgColorResId    导航栏颜色  或  状态栏颜色 对应值 R.color
     */
    protected void setToolBarResId(int layoutResID,int bgColorResId){
        // The frame is made visible again because an earlier FULLSCREEN call or setStatusBarColor
        // may have hidden it. The views are then cleared so that repeated calls do not stack
        // toolbars.
        fl_toolbar_content.setVisibility(View.VISIBLE);
        fl_toolbar_content.removeAllViews();
        fl_toolbar_content.removeAllViewsInLayout();
        // Only this branch binds the toolbar view fields. The INVISIBLE mode keeps the empty frame
        // with status-bar padding, and FULLSCREEN hides it.
        if(layoutResID == LAYOUT_DEFAULT){
            LayoutInflater.from(this).inflate(R.layout.toolbar_default, fl_toolbar_content,true);
            titleTv = fl_toolbar_content.findViewById(R.id.navtitleTv);
            backLL = fl_toolbar_content.findViewById(R.id.backLL);
            backIv = fl_toolbar_content.findViewById(R.id.backIv);
            rightIv = fl_toolbar_content.findViewById(R.id.rightIv);
            rightLeftIv = fl_toolbar_content.findViewById(R.id.rightLeftIv);
            rightLeft2Iv = fl_toolbar_content.findViewById(R.id.rightLeft2Iv);
            rightTv = fl_toolbar_content.findViewById(R.id.rightTv);
            rightIvTv = fl_toolbar_content.findViewById(R.id.rightIvTv);
            rightLeftIvTv = fl_toolbar_content.findViewById(R.id.rightLeftIvTv);
            rightLeft2IvTv = fl_toolbar_content.findViewById(R.id.rightLeft2IvTv);
            //设定默认颜色
            if(bgColorResId==R.color.white){
                titleTv.setTextColor(Color.parseColor("#2c2c2c"));
                rightTv.setTextColor(Color.parseColor("#2c2c2c"));
                rightIvTv.setTextColor(Color.parseColor("#2c2c2c"));
                rightLeftIvTv.setTextColor(Color.parseColor("#2c2c2c"));
                rightLeft2IvTv.setTextColor(Color.parseColor("#2c2c2c"));
                backIv.setImageResource(R.drawable.icon_back_black);
                fl_toolbar_content.findViewById(R.id.toolBarLineView).setVisibility(View.VISIBLE);
                rightIv.setImageResource(R.drawable.icon_share_black);
            }

            //添加点击事件
            backLL.setOnClickListener(this);
            // Together with backLL, each bound view reports its clicks to onClick.
            rightIv.setOnClickListener(this);
            rightTv.setOnClickListener(this);
            rightIvTv.setOnClickListener(this);
            rightLeftIvTv.setOnClickListener(this);
            rightLeft2IvTv.setOnClickListener(this);
            rightLeftIv.setOnClickListener(this);
            rightLeft2Iv.setOnClickListener(this);

            //设置padding  使内容与状态栏对齐  达到导航栏一体效果
            StatusBarUtil.setPaddingSmart(this,fl_toolbar_content);
        }else if(layoutResID == LAYOUT_INVISIBLE){
            //设置padding  使内容与状态栏对齐  达到导航栏一体效果
            StatusBarUtil.setPaddingSmart(this,fl_toolbar_content);
        }else if(layoutResID == LAYOUT_FULLSCREEN){
            //全屏
            fl_toolbar_content.setVisibility(View.GONE);
        }else{
            //设定自定义布局
            LayoutInflater.from(this).inflate(layoutResID,fl_toolbar_content ,true);
            //设置padding  使内容与状态栏对齐  达到导航栏一体效果
            StatusBarUtil.setPaddingSmart(this,fl_toolbar_content);
        }
        // The background is applied in every mode, including FULLSCREEN, where the frame is GONE.
        fl_toolbar_content.setBackgroundResource(bgColorResId);
        //设置状态栏颜色
        if(layoutResID == LAYOUT_FULLSCREEN){
            // The status-bar call depends on both the mode and the colour. FULLSCREEN and
            // transparent pass 0 as the last argument, while white and other colours pass 1f; the
            // boolean is true for white and transparent and false otherwise. For example, mode 0
            // with white gives darkMode(white, true, 1f).
            StatusBarUtil.darkMode(this,getResources().getColor(bgColorResId),true,0);
        }else{
            if(bgColorResId == R.color.white){
                StatusBarUtil.darkMode(this,getResources().getColor(bgColorResId),true,1f);
            }else if(bgColorResId == R.color.transparent){
                StatusBarUtil.darkMode(this,getResources().getColor(bgColorResId),true,0);
            }else{
                StatusBarUtil.darkMode(this,getResources().getColor(bgColorResId),false,1f);
            }
        }
    }
    /**
     * The divider is looked up inside the toolbar frame on each call. It exists when the inflated
     * toolbar contains toolBarLineView, as the default one does.
     */
    public void setToolbarLineGone(boolean isGone){
        if(isGone){
            fl_toolbar_content.findViewById(R.id.toolBarLineView).setVisibility(View.GONE);
        }else{
            fl_toolbar_content.findViewById(R.id.toolBarLineView).setVisibility(View.VISIBLE);
        }

    }
    /**
     * 设置本页面是否显示导航栏
     */
    protected void setToolBarVisiable(boolean isVisial){
        // This toggles only the default_toolbar view inside the frame, so the frame and its
        // status-bar padding stay in place.
        fl_toolbar_content.findViewById(R.id.default_toolbar).setVisibility(isVisial?View.VISIBLE:View.GONE);
    }
    /**
     * 应用主体布局
     */
    protected void setContentResId(int layoutResID){
        //设定布局
        LayoutInflater.from(this).inflate(layoutResID,fl_content, true);
    }

    /**
     * 扩展toolbar默认样式方法
     */
    protected void setTitleText(String title){
        if(titleTv!=null){
            titleTv.setText(title);
        }
    }
    /**
     * The default-toolbar setters below do nothing unless the views they need have been bound by
     * LAYOUT_DEFAULT.
     */
    protected void setBackIconShow(boolean isVisiable){
        if(backIv!=null){
            backIv.setVisibility(isVisiable?View.VISIBLE:View.GONE);
            // Hiding the icon also disables back handling, but showing it again does not re-enable
            // it; only setCanBack(true) does.
            if(!isVisiable){
                canBack=false;
            }
        }
    }
    public void setCanBack(boolean canBack){
        this.canBack=canBack;
    }
    protected void setRightIvShow(boolean isVisiable){
        if(rightIv!=null){
            rightIv.setVisibility(isVisiable?View.VISIBLE:View.GONE);
        }
    }
    /**
     * Each overload makes the icon visible, plus its caption when text is given, before setting
     * it. The caption overloads require both views to be bound.
     */
    protected void setRightIvResId(int resId){
        if(rightIv!=null) {
            rightIv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(resId);
        }
    }
    protected void setRightIvResId(int resId,String textString){
        if(rightIv!=null&&rightIvTv!=null) {
            rightIv.setVisibility(View.VISIBLE);
            rightIvTv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(resId);
            rightIvTv.setText(textString);
        }
    }
    /**
     * textColor goes through Color.parseColor, which throws IllegalArgumentException for a string
     * it cannot parse.
     */
    protected void setRightIvResId(int resId,String textString,String textColor){
        if(rightIv!=null&&rightIvTv!=null) {
            rightIv.setVisibility(View.VISIBLE);
            rightIvTv.setVisibility(View.VISIBLE);
            rightIv.setImageResource(resId);
            rightIvTv.setText(textString);
            rightIvTv.setTextColor(Color.parseColor(textColor));
        }
    }
    protected void setRightLeftIvResId(int resId){
        if(rightLeftIv!=null){
            rightLeftIv.setVisibility(View.VISIBLE);
            rightLeftIv.setImageResource(resId);
        }
    }
    protected void setRightLeftIvResId(int resId,String textString){
        if(rightLeftIv!=null&&rightLeftIvTv!=null) {
            rightLeftIv.setVisibility(View.VISIBLE);
            rightLeftIvTv.setVisibility(View.VISIBLE);
            rightLeftIv.setImageResource(resId);
            rightLeftIvTv.setText(textString);
        }
    }
    protected void setRightLeftIvResId(int resId,String textString,String textColor){
        if(rightLeftIv!=null&&rightLeftIvTv!=null) {
            rightLeftIv.setVisibility(View.VISIBLE);
            rightLeftIvTv.setVisibility(View.VISIBLE);
            rightLeftIv.setImageResource(resId);
            rightLeftIvTv.setText(textString);
            rightLeftIvTv.setTextColor(Color.parseColor(textColor));
        }
    }
    protected void setRightLeft2IvResId(int resId){
        if(rightLeft2Iv!=null){
            rightLeft2Iv.setVisibility(View.VISIBLE);
            rightLeft2Iv.setImageResource(resId);
        }
    }
    protected void setRightLeft2IvResId(int resId,String textString){
        if(rightLeft2Iv!=null&&rightLeft2IvTv!=null) {
            rightLeft2Iv.setVisibility(View.VISIBLE);
            rightLeft2IvTv.setVisibility(View.VISIBLE);
            rightLeft2Iv.setImageResource(resId);
            rightLeft2IvTv.setText(textString);
        }
    }
    protected void setRightLeft2IvResId(int resId,String textString,String textColor){
        if(rightLeft2Iv!=null&&rightLeft2IvTv!=null) {
            rightLeft2Iv.setVisibility(View.VISIBLE);
            rightLeft2IvTv.setVisibility(View.VISIBLE);
            rightLeft2Iv.setImageResource(resId);
            rightLeft2IvTv.setText(textString);
            rightLeft2IvTv.setTextColor(Color.parseColor(textColor));
        }
    }
    protected void setRightTvText(String textString){
        if(rightTv!=null) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(textString);
        }
    }
    /**
     * textColor is a colour value passed straight to setTextColor, not a colour resource id.
     */
    protected void setRightTvText(String textString,int textColor){
        if(rightTv!=null) {
            rightTv.setVisibility(View.VISIBLE);
            rightTv.setText(textString);
            rightTv.setTextColor(textColor);
        }
    }

    @Override
    public void onClick(View v) {
        // Back is handled only when canBack is true, but onClickEvent receives the back click
        // either way, so subclasses still see every toolbar click.
        if(v.getId() == R.id.backLL){
            if(canBack){
                onBackPressed();
            }
        }
        onClickEvent(v);
    }

    protected abstract void onClickEvent(View v);

    /**
     * 判断应用是否在前台
     */
    public boolean isAppOnForeground() {
        // The method scans the running processes for one whose name equals this package and whose
        // importance is foreground. A null process list counts as background.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * This holds the subscriptions registered via add and is cleared in onDestroy. clear() leaves
     * the container usable, so later add calls still take effect.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    protected void add(Disposable d) {
        // Null disposables are ignored.
        if (d != null) {
            mDisposable.add(d);
        }
    }

    public void dispose() {
        if (mDisposable != null) {
            mDisposable.clear();
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        if(mListener != null){
            mListener.onStart();
        }


    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if(mListener != null){
            mListener.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is paired with the onPause call so the analytics agent can track sessions.
        MobclickAgent.onResume(this);
        if(mListener != null){
            mListener.onResume();
        }
        // This runs on the first resume after the app went to the background. Because the flag is
        // static, only the first activity resumed afterwards gets backResume.
        if(!isActive){
            isActive = true;
            backResume();
        }
    }
    /**
     * This is an empty hook for subclasses to react to the app returning from the background.
     */
    protected void backResume(){

    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if(mListener != null){
            mListener.onPause();
        }


    }
    @Override
    protected void onStop() {
        super.onStop();
        if(mListener != null){
            mListener.onStop();
        }

        // If another activity of this app is still in front, the flag stays true.
        if (!isAppOnForeground()) {
            isActive = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subscriptions are cleared and the dialog is dismissed so neither outlives the activity.
        // A showing dialog left open here would leak its window.
        dispose();
        closeLoading();

        if(mListener != null){
            mListener.onDestroy();
        }

        ActivityStackManager.getManager().remove(this);
    }
    public void setOnLifeCycleListener(LifeCycleListener listener){
        this.mListener  = listener;
    }


    /**
     * The isShowing check makes repeated calls harmless; closeLoading is guarded the same way.
     */
    public void showLoading() {
        if(!mLoadingDialog.isShowing()){
            mLoadingDialog.show();
        }
    }

    public void closeLoading() {
        if(mLoadingDialog.isShowing()){
            mLoadingDialog.dismiss();
        }
    }

    public void showToast(String msg) {
        ToastUtil.showShort(mContext, msg);
    }
}

/*
 * Base for the register-flow fragments. It forwards XSFragment's initView, initListeners and
 * initData hooks to initViews, bindListeners and loadData, which subclasses extend. initViews
 * inflates the subclass's own views first and then finds the title bar, tips bar and next button
 * shared by every step. The tips bar slides in for errors and while a request is submitting, and
 * hideTips slides it out. notifyListener reports this fragment's tag to the FragmentActionListener
 * so the host can advance the flow.
 */
package com.huawei.rcs.modules.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import com.huawei.rcs.common.widget.TipsBarHideTask;
import com.huawei.rcs.common.widget.XSWTipsBarView;
import com.huawei.xs.component.base.widegt.XSPTitlebarView;
import com.huawei.xs.widget.base.frame.XSFragment;
import com.lorvetix.vtalk.R;

/**
 * 注册流程中所有Fragment的基类
 * 
 *
 */
public abstract class FRA_RegisterBase extends XSFragment{

	/**
	 * 页面事件监听接口
	 */
	protected FragmentActionListener fragmentListener;
	/**
	 * 标题视图
	 */
	protected XSPTitlebarView titleBar;
	
	/**
	* 提示框视图
	*/
	private XSWTipsBarView tipsBar;
	
	/**
	 * 下一步按钮视图
	 */
	protected Button nextButton;
	
	/**
	 * 所依附的Activity
	 */
	protected Activity activity;

	@Override
	protected int getLayoutId() {
		return R.layout.register_fragment;
	}

	/**
	 * Uses titleBar and nextButton, so initViews must have run first.
	 */
	protected void bindListeners() {
		// 标题事件监听
		titleBar.setOnTitleBarClickEvent(new RegisterTitleBarListener(this));
		// 下一步按钮事件监听
		nextButton.setOnClickListener(new NextStepClickListener(this));
	}

	protected void initViews(View view,Bundle savedInstanceState) {
		// Subclass views come first, for example an inflated ViewStub, so their children exist
		// before any lookup a subclass makes after calling super.initViews.
		inflateViews(view);
		titleBar = (XSPTitlebarView) view.findViewById(R.id.register_titlebar);
		tipsBar = (XSWTipsBarView) view.findViewById(R.id.register_tips);
		nextButton = (Button) view.findViewById(R.id.register_next_step);
	}
	
	protected void loadData() {
		// 子类的Fragment根据实际情况动态加载数据
	}

	@Override
	protected void initView(View rootView, Bundle savedInstanceState) {
		initViews(rootView, savedInstanceState);
	}

	@Override
	protected void initListeners() {
		bindListeners();
	}

	@Override
	protected void initData() {
		loadData();
	}

	/**
	 * 注册流程中Fragment事件监听
	 * @param l 事件监听
	 */
	public void setFragmentListener(FragmentActionListener l){
		this.fragmentListener = l;
	}
	
	/**
	 * 显示提示框
	 * @param tips 提示信息
	 */
	protected void showTips(String tips){
		//以红色显示错误提示
		tipsBar.setLeftIconResource(
                    R.drawable.common_tips_error_icon);

        tipsBar.setMessage(tips
                    , R.color.rcs_red,
                    "",
                    0);
		
		tipsBar.excuteDefalutAnimation(true);
		
		tipsBar.showTipsBarDelay(2000);
	}
	
	/**
	 * 隐藏提示框
	 */
	protected void hideTips(){
		// Only a visible bar is slid out, so a call while it is already hidden starts no
		// animation.
		if (tipsBar.getVisibility() == View.VISIBLE) {
			// Moves the bar from its place to one bar height above it, and setFillAfter keeps it
			// there after the 500 ms run.
			TranslateAnimation ta = new TranslateAnimation(0f, 0f, 0f, -tipsBar.getHeight());
			ta.setDuration(500L);
			ta.setFillAfter(true);
			// The bar is gone once it has slid out.
			ta.setAnimationListener(new TipsBarHideTask(tipsBar));
			tipsBar.startAnimation(ta);
		}
	}
	
	/**
	 * 切换页面，通知fragment监听
	 */
	protected void notifyListener() {
		// Without a listener nothing is reported. The tag is the one the host gave when adding
		// this fragment, and the host switches on it.
		if(fragmentListener != null)
			fragmentListener.onFragmentShown(getTag());
	}
	
	/**
	 * 检测网络是否可用，如果不可用，则返回提示消息
	 * @return 网络提示消息
	 */
	protected abstract String checkNetwork();
	
	/**
	 * 显示网络请求中动画
	 */
	protected void showSubmitting() {
		tipsBar.setMessage(R.string.register_submitting,0, 0, 0);
		tipsBar.showProgress();
		// The reverse of hideTips: the bar starts one bar height above its place and slides down
		// over 500 ms. Visibility is set before the start so the slide can be seen.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F,
                -tipsBar.getHeight(),0.0F);
		translateAnimation.setDuration(500L);
		translateAnimation.setFillAfter(true);
		tipsBar.setVisibility(View.VISIBLE);
		tipsBar.startAnimation(translateAnimation);
	}

	/**
	 * 初始化子视图
	 */
	protected abstract void inflateViews(View view);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
    @Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		return super.onCreateAnimation(transit, enter, nextAnim);
	}
}

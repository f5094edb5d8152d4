/*
 * Shows text that collapses to a set number of lines, with a toggle row that expands and collapses
 * it with a height animation. init reads the styled attributes and hides the view. onFinishInflate
 * inflates and styles the children. setText marks the view for relayout, so the next onMeasure
 * measures the full text once, decides whether the toggle is needed and records the full and
 * collapsed heights. onClick flips the state and animates the layout height between those recorded
 * values, intercepting touches meanwhile. A position-keyed sparse array keeps each list row's
 * state when the row is rebound through the three-argument setText.
 */
package com.daltaria.orangeshare.widget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alviro.xui.res.ResourceUtils;

import com.daltaria.orangeshare.utils.LinkedUtils;

import ledi.com.dependence.R;
import ledi.com.dependence.widget.LinkMovementClickMethod;

public class ExpandableTextView extends LinearLayout
		implements View.OnClickListener {
	private static final int DEFAULT_ANIM_DURATION = 200;
	private static final int MAX_COLLAPSED_LINES = 5;
	protected TextView mTvContent;
	protected TextView mTvExpandCollapse;
	/**
	 * Line limit from the maxCollapsedLines attribute, 5 if it is absent; text with at most this
	 * many lines never shows the toggle.
	 */
	private int mMaxCollapsedLines;
	/**
	 * The part of the view's height not used by the content text. It is measured after layout and
	 * subtracted from each animated height to get the text's max height.
	 */
	private int mMarginBetweenTxtAndBottom;
	/**
	 * Height of the content with all lines shown, including compound padding; onClick uses it to
	 * compute the expanded target.
	 */
	private int mTextHeightWithMaxLines;
	private int mAnimationDuration;
	/**
	 * True from the start of a toggle until the animation ends; onInterceptTouchEvent returns it,
	 * so children get no touches while it is set.
	 */
	private boolean mAnimating;
	private boolean mCollapsed = true;
	/**
	 * Key under which the collapsed state is stored in mCollapsedStatus.
	 */
	private int mPosition;
	/**
	 * Measured height of the whole view in the collapsed state; it is the target when collapsing.
	 */
	private int mCollapsedHeight;
	private Drawable mExpandDrawable;
	private Drawable mCollapseDrawable;
	private String textExpand;
	private String textCollapse;

	private int contentTextColor;
	private float contentTextSize;
	private int collapseExpandTextColor;
	private float collapseExpandTextSize;
	private int gravity;// 展开布局中对齐方式
	private int drawableGravity;// 展开箭头在文字的方位
	/**
	 * Maps list position to collapsed state; a position with no entry is treated as collapsed.
	 */
	private SparseBooleanArray mCollapsedStatus;
	private OnExpandStateChangeListener mListener;
	/**
	 * Set by setText and cleared by the next onMeasure, so the full-text measurement runs once per
	 * new text rather than on every measure.
	 */
	private boolean mRelayout;
	private onClickActionListenner onclickActionListenner;
	private View view_operator;
	private ImageView img_state;
	/**
	 * Stored so findViews can apply it when setState runs before inflation.
	 */
	private boolean isActive = false;

	public ExpandableTextView(Context context) {
		this(context, null);
	}

	public ExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	@TargetApi(11)
	public ExpandableTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	private void findViews() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.xui_item_expand_collapse, this);

		mTvContent = ((TextView) findViewById(R.id.expandable_text));
		// This listener is replaced further down, so taps on the content reach
		// onclickActionListenner and do not toggle; only the toggle row calls onClick.
		mTvContent.setOnClickListener(this);
		mTvExpandCollapse = ((TextView) findViewById(R.id.expand_collapse));
		setDrawableAndText();

		mTvExpandCollapse.setOnClickListener(this);
		img_state = (ImageView) findViewById(R.id.img_state);
		img_state.setVisibility(isActive ? View.VISIBLE : View.GONE);
		view_operator = (View) findViewById(R.id.view_operator);

		mTvContent.setTextColor(contentTextColor);
		mTvContent.setMovementMethod(new LinkMovementClickMethod());
		// Sizes come from getDimension, so these are pixel values set directly on the paint.
		mTvContent.getPaint().setTextSize(contentTextSize);

		mTvExpandCollapse.setTextColor(collapseExpandTextColor);
		mTvExpandCollapse.getPaint().setTextSize(collapseExpandTextSize);

		// The toggle row wraps its content, and the collapseExpandGravity attribute (left by
		// default) places it across the vertical layout.
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp1.gravity = gravity;
		view_operator.setLayoutParams(lp1);

		mTvContent.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (onclickActionListenner != null) {
					onclickActionListenner.onclickAction();
				}
			}
		});
	}

	/**
	 * getLineTop at the line count gives the bottom of the last line. For example, 8 lines of 20
	 * px give 160, and padding of 4 top and 4 bottom makes 168. It needs a non-null layout, so
	 * call it only after a measure pass.
	 */
	private static int getRealTextViewHeight(TextView textView) {
		int textHeight = textView.getLayout().getLineTop(
				textView.getLineCount())
				+ textView.getCompoundPaddingTop()
				+ textView.getCompoundPaddingBottom();
		return textHeight;
	}

	private void init(AttributeSet attrs) {
		mCollapsedStatus = new SparseBooleanArray();

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
				R.styleable.ExpandableTextView);
		mMaxCollapsedLines = typedArray.getInt(
				R.styleable.ExpandableTextView_maxCollapsedLines,
				MAX_COLLAPSED_LINES);

		mAnimationDuration = typedArray.getInt(
				R.styleable.ExpandableTextView_animDuration,
				DEFAULT_ANIM_DURATION);

		mExpandDrawable = typedArray
				.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		mCollapseDrawable = typedArray
				.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

		textCollapse = typedArray
				.getString(R.styleable.ExpandableTextView_textCollapse);
		textExpand = typedArray
				.getString(R.styleable.ExpandableTextView_textExpand);

		// use default
		if (mExpandDrawable == null)
			mExpandDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.arrow_up);
		if (mCollapseDrawable == null)
			mCollapseDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.arrow_down);

		if (TextUtils.isEmpty(textCollapse))
			textCollapse = getContext().getString(R.string.collapse);
		if (TextUtils.isEmpty(textExpand))
			textExpand = getContext().getString(R.string.expand);

		contentTextColor = typedArray
				.getColor(R.styleable.ExpandableTextView_contentTextColor,
						ContextCompat.getColor(getContext(), R.color.xui_black));
		contentTextSize = typedArray.getDimension(
				R.styleable.ExpandableTextView_contentTextSize,
				ResourceUtils.getDimension(R.dimen.y20));
		collapseExpandTextColor = typedArray
				.getColor(
						R.styleable.ExpandableTextView_collapseExpandTextColor,
						ContextCompat.getColor(getContext(), R.color.xui_text_gray_8d));
		collapseExpandTextSize = typedArray.getDimension(
				R.styleable.ExpandableTextView_collapseExpandTextSize,
				ResourceUtils.getDimension(R.dimen.y20));

		gravity = typedArray.getInt(
				R.styleable.ExpandableTextView_collapseExpandGravity,
				Gravity.LEFT);
		drawableGravity = typedArray.getInt(
				R.styleable.ExpandableTextView_drawableGravity, Gravity.RIGHT);

		typedArray.recycle();

		setOrientation(VERTICAL);
		// The view stays hidden until setText gives it non-empty content.
		setVisibility(GONE);
	}

	/** 设置展开收起Text和箭头 */
	private void setDrawableAndText() {
		// 设置收起展开按钮样式，展开中箭头向上
		if (Gravity.LEFT == drawableGravity) {
			// The arrow goes left of the label only for LEFT gravity; any other value puts it on
			// the right. Collapsed shows the collapse drawable, by default arrow_down.
			mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(
					mCollapsed ? mCollapseDrawable : mExpandDrawable, null,
					null, null);
		} else {
			mTvExpandCollapse.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mCollapsed ? mCollapseDrawable : mExpandDrawable,
					null);
		}
		// The label names the action: collapsed shows textExpand, expanded shows textCollapse.
		mTvExpandCollapse.setText(mCollapsed ? textExpand : textCollapse);
	}

	public CharSequence getText() {
		// Returns an empty string before inflation, when the content view does not exist yet.
		if (mTvContent == null)
			return "";
		return mTvContent.getText();
	}

	public void onClick(View v) {
		// The toggle is hidden when the text fits within the line limit, and then a click does
		// nothing.
		if (mTvExpandCollapse.getVisibility() != VISIBLE)
			return;

		mCollapsed = !mCollapsed;
		setDrawableAndText();
		// The new state is stored before the animation starts, so a row rebound mid-animation
		// already reads its final state.
		if (mCollapsedStatus != null)
			mCollapsedStatus.put(mPosition, mCollapsed);

		mAnimating = true;
		final ValueAnimator valueAnimator;
		// 直接展开或收起
		if (mCollapsed) {
			valueAnimator = new ValueAnimator();
			// Collapsing animates from the current height to the recorded mCollapsedHeight.
			valueAnimator.setIntValues(new int[] { getHeight(),
					mCollapsedHeight });
		} else {
			valueAnimator = new ValueAnimator();
			// Expanding adds the hidden part of the text to the current height. With a view 140 px
			// tall, content 100 px and full text 168 px, the target is 140 + 168 - 100 = 208.
			valueAnimator.setIntValues(new int[] {
					getHeight(),
					getHeight() + mTextHeightWithMaxLines
							- mTvContent.getHeight() });
		}

		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				Integer value = (Integer) animation.getAnimatedValue();
				// Each frame caps the text at the frame height minus the margin, so the toggle row
				// keeps its space: 208 with a 40 px margin allows 168 px of text.
				mTvContent.setMaxHeight(value - mMarginBetweenTxtAndBottom);
				// The pixel height set here stays after the animation; only the three-argument
				// setText resets it to WRAP_CONTENT.
				getLayoutParams().height = value;
				requestLayout();
			}
		});

		// Both callbacks receive the new state, true meaning expanded.
		if (mListener != null)
			mListener.onExpandStateStartChanged(mTvContent, !mCollapsed);

		// 更新状态
		valueAnimator.addListener(new Animator.AnimatorListener() {
			public void onAnimationEnd(Animator animation) {
				// Cleared here on end, which lets touches reach the children again.
				mAnimating = false;
				if (mListener != null)
					mListener.onExpandStateChanged(mTvContent, !mCollapsed);
			}

			public void onAnimationCancel(Animator animation) {
			}

			public void onAnimationRepeat(Animator animation) {
			}

			public void onAnimationStart(Animator animation) {
			}
		});

		valueAnimator.setDuration(mAnimationDuration);
		valueAnimator.start();
		requestLayout();
	}

	protected void onFinishInflate() {
		super.onFinishInflate();
		findViews();
	}

	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return mAnimating;
	}

	/** 判断展开/收起是否显示 */
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The expensive path runs only after setText and only while the view is visible; every
		// other pass is a plain measure.
		if (!mRelayout || getVisibility() == View.GONE) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		// 初始状态：先隐藏展开收起按钮并显示全部内容
		mRelayout = false;
		// The toggle is hidden and the line limit lifted so this pass measures the true line
		// count.
		mTvExpandCollapse.setVisibility(View.GONE);
		mTvContent.setMaxLines(Integer.MAX_VALUE);

		// 根据总高度进行计算
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// When the text fits, the method returns with the toggle still hidden, so onClick ignores
		// later clicks.
		if (mTvContent.getLineCount() <= mMaxCollapsedLines) {
			// 如果行数不超过最大显示行数，则直接显示完整内容，不显示展开收起
			return;
		}

		// The full height is captured before the line limit is applied below.
		mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);
		if (mCollapsed)
			mTvContent.setMaxLines(mMaxCollapsedLines);
		mTvExpandCollapse.setVisibility(View.VISIBLE);

		// 由于添加了按钮后布局元素增加了，需要重新测量
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 计算收起时的高度
		if (mCollapsed) {
			// Posted because the heights are only known after layout, not during measure.
			mTvContent.post(new Runnable() {
				public void run() {
					mMarginBetweenTxtAndBottom = ExpandableTextView.this
							.getHeight() - mTvContent.getHeight();
				}
			});
			// Recorded only in the collapsed state, from the second measure that includes the
			// toggle row.
			mCollapsedHeight = getMeasuredHeight();
		}
	}

	public void setOnExpandStateChangeListener(
			OnExpandStateChangeListener listener) {
		mListener = listener;
	}

	public void setOnclickActionListenner(
			onClickActionListenner onclickActionListenner) {
		this.onclickActionListenner = onclickActionListenner;
	}

	public interface onClickActionListenner {
		void onclickAction();
	}

	/**
	 * Interface definition for a callback to be invoked when the expand state
	 * changed.
	 */
	public interface OnExpandStateChangeListener {
		/**
		 * Called when the expand state is start changing
		 *
		 * @param textView textView being clicked
		 * @param isExpanded    The state that {@link ExpandableTextView} is changing to
		 */
		void onExpandStateStartChanged(TextView textView, boolean isExpanded);

		/**
		 * Called when the expand state is changed
		 * @param textView textView being clicked
		 * @param isExpanded    The state that {@link ExpandableTextView} is changed to
		 */
		void onExpandStateChanged(TextView textView, boolean isExpanded);
	}

	public void setOrientation(int orientation) {
		// Horizontal orientation throws; init calls this method with VERTICAL.
		if (HORIZONTAL == orientation) {
			throw new IllegalArgumentException(
					"ExpandableTextView only supports Vertical Orientation.");
		}
		super.setOrientation(orientation);
	}

	/**
	 * 设置展开显示状态
	 *
	 * @param active 是否高亮显示
	 */
	public void setState(boolean active) {
		isActive = active;
		if (img_state != null) {
			img_state.setVisibility(active ? VISIBLE : GONE);
		}
	}

	/**设置文本内容*/
	/**
	 * @param spanType 0表示不做处理，非0表示url的形式处理并加粗到第二个#为止
	 */
	public void setText(String content, int spanType) {
		// Makes the next onMeasure measure the new text in full.
		mRelayout = true;
		mTvContent.setMovementMethod(new LinkMovementClickMethod());
		// A spanType of 0, or null content, sets the text without any span.
		if (0 == spanType || content == null) {
			mTvContent.setText(content);
		} else {
			SpannableString spannable = new SpannableString(
					LinkedUtils.getUrlSpan(content));
			// Bolds from the start up to and including the second '#'. For "#topic# hi", the first
			// '#' is at 0 and the second at 6, so the end is 7. With fewer than two '#', indexOf
			// returns -1, so the end is 0 and nothing is bolded.
			spannable.setSpan(new StyleSpan(Typeface.BOLD), 0,
					content.indexOf("#", content.indexOf("#") + 1) + 1,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			mTvContent.setText(spannable);
		}
		// Null or empty content hides the whole view.
		setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
	}

	/**
	 * @param position 列表中的位置，用于记录展开收起状态
	 * @param spanType 0表示不做#处理，非0表示#处理
	 */
	public void setText(String content, int position, int spanType) {
		mPosition = position;
		// A position with no stored entry starts collapsed.
		mCollapsed = mCollapsedStatus.get(position, true);// 没有记录时返回true，表示收起
		clearAnimation();
		setDrawableAndText();
		mTvExpandCollapse.setText(mCollapsed ? textExpand : textCollapse);

		setText(content, spanType);
		// Resets the fixed pixel height the animation left behind, so a reused row does not keep
		// the previous row's height.
		getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		requestLayout();
	}
}

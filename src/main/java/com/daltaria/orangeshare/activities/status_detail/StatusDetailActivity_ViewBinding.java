/*
 * Binds each view field of a StatusDetailActivity to its view in the layout by resource id, and
 * clears those fields again in unbind. The one-argument constructor searches the window's decor
 * view, while the two-argument one searches any given root. Every lookup is required:
 * ButterKnife's Utils fails if the id is not found or the view has another type, and puts the
 * quoted field description in the error. Binding happens once per instance, and unbind may be
 * called only once, since a second call throws.
 */
package com.daltaria.orangeshare.activities.status_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.alviro.xui.image.AsyncImageView;
import cn.alviro.xui.widget.MultipleStatusView;
import cn.alviro.xui.widget.image.CircleImageView;

import com.daltaria.orangeshare.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class StatusDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  private StatusDetailActivity target;

  /**
   * Searches the decor view, so the activity's content view must already be set when this runs or
   * the required lookups fail.
   */
  @UiThread
  public StatusDetailActivity_ViewBinding(StatusDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns all 24 view fields of the activity from source. Each string literal names the field
   * and only appears in the error raised when a lookup fails.
   */
  @UiThread
  public StatusDetailActivity_ViewBinding(StatusDetailActivity target, View source) {
    this.target = target;

    target.img_senderHead = Utils.findRequiredViewAsType(source, R.id.img_sender_head_icon, "field 'img_senderHead'", CircleImageView.class);
    target.img_teacherIcon = Utils.findRequiredViewAsType(source, R.id.img_teacher_icon, "field 'img_teacherIcon'", ImageView.class);
    target.txt_senderName = Utils.findRequiredViewAsType(source, R.id.txt_sender_name, "field 'txt_senderName'", TextView.class);
    target.txt_senderTag = Utils.findRequiredViewAsType(source, R.id.txt_sender_tag, "field 'txt_senderTag'", TextView.class);
    target.txt_statusContent = Utils.findRequiredViewAsType(source, R.id.txt_status_content, "field 'txt_statusContent'", TextView.class);
    target.img_statusPicture = Utils.findRequiredViewAsType(source, R.id.img_picture, "field 'img_statusPicture'", AsyncImageView.class);
    target.rcv_statusPicture = Utils.findRequiredViewAsType(source, R.id.rcv_picture, "field 'rcv_statusPicture'", RecyclerView.class);
    // Bound without a type check, so view_videoCover is held as a plain View.
    target.view_videoCover = Utils.findRequiredView(source, R.id.view_video_cover, "field 'view_videoCover'");
    target.img_videoCover = Utils.findRequiredViewAsType(source, R.id.img_video_cover, "field 'img_videoCover'", AsyncImageView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
    target.txt_publishTime = Utils.findRequiredViewAsType(source, R.id.txt_publish_time, "field 'txt_publishTime'", TextView.class);
    target.view_status = Utils.findRequiredViewAsType(source, R.id.view_status, "field 'view_status'", MultipleStatusView.class);
    target.txt_screen = Utils.findRequiredViewAsType(source, R.id.txt_screen, "field 'txt_screen'", TextView.class);
    target.txt_top = Utils.findRequiredViewAsType(source, R.id.txt_top, "field 'txt_top'", TextView.class);
    target.rl_favor = Utils.findRequiredViewAsType(source, R.id.rl_favor, "field 'rl_favor'", RelativeLayout.class);
    target.img_moreFavorite = Utils.findRequiredViewAsType(source, R.id.img_more_favorite, "field 'img_moreFavorite'", ImageView.class);
    target.rcv_zan = Utils.findRequiredViewAsType(source, R.id.rcv_zan, "field 'rcv_zan'", RecyclerView.class);
    target.iv_favor = Utils.findRequiredViewAsType(source, R.id.iv_favor, "field 'iv_favor'", ImageView.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.btn_comment_input = Utils.findRequiredViewAsType(source, R.id.btn_comment_input, "field 'btn_comment_input'", TextView.class);
    target.rl_end_input = Utils.findRequiredViewAsType(source, R.id.rl_end_input, "field 'rl_end_input'", RelativeLayout.class);
    // The detail header view is a StatusDetailView from the same package and is found like the
    // other views.
    target.statusDetailView = Utils.findRequiredViewAsType(source, R.id.view_status_detail, "field 'statusDetailView'", StatusDetailView.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  /**
   * CallSuper means any subclass override must still call this method so the activity's references
   * get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    StatusDetailActivity target = this.target;
    // A second unbind finds target already null and fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding itself no longer holds the activity
    // once unbind returns.
    this.target = null;

    // Nulling every field drops the activity's references to its views, so they are not kept after
    // teardown.
    target.img_senderHead = null;
    target.img_teacherIcon = null;
    target.txt_senderName = null;
    target.txt_senderTag = null;
    target.txt_statusContent = null;
    target.img_statusPicture = null;
    target.rcv_statusPicture = null;
    target.view_videoCover = null;
    target.img_videoCover = null;
    target.img_delete = null;
    target.txt_publishTime = null;
    target.view_status = null;
    target.txt_screen = null;
    target.txt_top = null;
    target.rl_favor = null;
    target.img_moreFavorite = null;
    target.rcv_zan = null;
    target.iv_favor = null;
    target.iv_share = null;
    target.btn_comment_input = null;
    target.rl_end_input = null;
    target.statusDetailView = null;
    target.indicator = null;
    target.viewPager = null;
  }
}

/*
 * Bottom sheet that shares an invite through ShareSDK to WeChat, Moments, QQ or QZone, or sends it
 * by SMS. Callers must call build() first, because it creates the dialog and finds the rows.
 * setShareContent(...) must come next, since it toggles those rows, and show() comes last. A tap
 * reaches onClick, which calls share() to fill ShareParams as either a web link or a local image
 * and registers this object as the result listener. The onComplete, onError and onCancel callbacks
 * report the outcome as toasts.
 */
package anda.travel.passenger.view.dialog;

import anda.travel.passenger.R;
import anda.travel.utils.ToastUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.DrawableRes;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/*邀请好友分享对话框
* */

public class InviteShareDialog implements View.OnClickListener, PlatformActionListener {
    private Context context;
    private Dialog dialog;
    /**
     * Read only once, in build(), to set the sheet's minimum width to the screen width.
     */
    private Display display;
    private LinearLayout messageLayout, circleLayout, spaceLayout;
    /**
     * Filled by setShareContent. shareText and shareUrl also form the SMS body, and imagePath is
     * read only when isLinkShare is false.
     */
    private String shareTitle, shareText, shareUrl, imagePath;
    /**
     * Makes share() choose between web-page parameters with a bundled icon and image parameters
     * with imagePath.
     */
    private boolean isLinkShare;

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * constructs this object. onError sends its toast text through here, while onComplete and
     * onCancel show their toast directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            String text = (String) msg.obj;
            ToastUtils.getInstance().show(text);
        }
    };


    public InviteShareDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
    }

    public void show() {
        dialog.show();
    }

    public InviteShareDialog build() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.menu_invite, null);

        // 设置Dialog最小宽度为屏幕宽度
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.alert_dialog);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Anchors the window at the bottom-left with zero offsets. Together with the minimum
        // width, this makes the sheet span the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        // Tapping outside the sheet dismisses it.
        dialog.setCanceledOnTouchOutside(true);

        LinearLayout wechatLayout = (LinearLayout) dialog.findViewById(R.id.ll_wechat);
        wechatLayout.setOnClickListener(this);

        circleLayout = (LinearLayout) dialog.findViewById(R.id.ll_circle);
        circleLayout.setOnClickListener(this);

        LinearLayout qqLayout = (LinearLayout) dialog.findViewById(R.id.ll_qq);
        qqLayout.setOnClickListener(this);

        spaceLayout = (LinearLayout) dialog.findViewById(R.id.ll_space);
        spaceLayout.setOnClickListener(this);

        messageLayout = (LinearLayout) dialog.findViewById(R.id.ll_message);
        messageLayout.setOnClickListener(this);

        TextView cancelView = (TextView) dialog.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        return this;
    }

    @Override // 点击事件
    public void onClick(View view) {
        // Each platform row starts a share and closes the sheet. The SMS row opens the messaging
        // screen but leaves the sheet open, cancel only closes it, and any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_wechat:
                share(Wechat.NAME);// 微信分享
                dialog.dismiss();
                break;
            case R.id.ll_circle:
                share(WechatMoments.NAME);// 微信朋友圈分享
                dialog.dismiss();
                break;
            case R.id.ll_qq:
                share(QQ.NAME);// QQ分享
                dialog.dismiss();
                break;
            case R.id.ll_space:
                share(QZone.NAME);// QQ空间分享
                dialog.dismiss();
                break;
            case R.id.ll_message:// 短信邀请
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(Intent.ACTION_VIEW, smsToUri);
                intent.setType("vnd.android-dir/mms-sms");
                // The body is the text and the URL joined by one space, for example "Join me" and
                // "u" give "Join me u".
                intent.putExtra("sms_body", shareText + " " + shareUrl);
                context.startActivity(intent);
                break;
            case R.id.tv_cancel:
                dialog.dismiss();
                break;
            default:
                break;

        }
    }

    /*设置dialog显示的样式和分享内容
    * @params isLink 为true时以链接方式分享并显示短信邀请，为false时以图片方式分享
    * @params title  分享标题
    * @params text  分享文本内容
    * @params url  跳转到分享页的网页地址
    * @params imagePath  分享的图片地址
    * */
    public InviteShareDialog setShareContent(boolean isLink, String title, String text, String url, String imagePath) {
        // Link mode shows SMS and hides Moments and QZone. Image mode only hides SMS and leaves
        // the other rows as the layout set them.
        isLinkShare = isLink;
        if (isLink) {
            messageLayout.setVisibility(View.VISIBLE);// 显示短信邀请分享方式
            circleLayout.setVisibility(View.GONE);// 隐藏朋友圈分享方式
            spaceLayout.setVisibility(View.GONE);// QQ空间分享方式
        } else {
            messageLayout.setVisibility(View.GONE);// 隐藏短信邀请分享方式
        }
        shareTitle = title;
        shareText = text;
        shareUrl = url;
        this.imagePath = imagePath;
        return this;
    }

    /*设置dialog显示的样式和分享内容，始终显示短信邀请
* @params isLink 为true时以链接方式分享，为false时以图片方式分享
* @params title  分享标题
* @params text  分享文本内容
* @params url  跳转到分享页的网页地址
* */
    public InviteShareDialog setShareContent(boolean isLink, String title, String text, String url) {
        // Always shows SMS and hides Moments and QZone, whatever isLink is. imagePath keeps any
        // value set by an earlier call.
        isLinkShare = isLink;
        messageLayout.setVisibility(View.VISIBLE);// 显示短信邀请分享方式
        circleLayout.setVisibility(View.GONE);// 隐藏朋友圈分享方式
        spaceLayout.setVisibility(View.GONE);// QQ空间分享方式
        shareTitle = title;
        shareText = text;
        shareUrl = url;
        return this;
    }

    private void share(String platform) {
        // Initialises ShareSDK again before every share, so share() does not depend on any earlier
        // setup.
        ShareSDK.initSDK(context);
        final Platform.ShareParams sp = new Platform.ShareParams();
        if (isLinkShare) {
            sp.setTitle(shareTitle); // 分享标题
            sp.setTitleUrl(shareUrl); // 标题的超链接
            sp.setText(shareText);
            // The bundled share icon is copied to a file first, because ShareParams takes an image
            // path. If caching failed, the path is null.
            sp.setImagePath(cacheDrawable(context, R.drawable.share));
            // Only the two WeChat targets get the web-page type and URL. QQ and QZone keep the
            // title, title link, text and image with no explicit share type.
            if (Wechat.NAME.equals(platform)) {
                sp.setShareType(Platform.SHARE_WEBPAGE); // 网页分享
                sp.setUrl(shareUrl);
            } else if (WechatMoments.NAME.equals(platform)) {
                sp.setShareType(Platform.SHARE_WEBPAGE); // 网页分享
                sp.setUrl(shareUrl);
                sp.setTitleUrl(shareUrl);
            }
        } else {
            // Image mode passes the caller's path unchanged and labels the share with the app name
            // as its site.
            sp.setImagePath(imagePath);
            sp.setShareType(Platform.SHARE_IMAGE);  //执行图片分享
            sp.setSite(context.getResources().getString(R.string.app_name));
        }
        Platform sharePlatform = ShareSDK.getPlatform(platform);
        // Results come back to onComplete, onError or onCancel on this object.
        sharePlatform.setPlatformActionListener(this); // 设置分享事件回调
        // 执行分享
        sharePlatform.share(sp);
    }

    //把对应资源id的图片保存到本地，返回全路径名，失败时返回null
    private static String cacheDrawable(Context context, @DrawableRes int drawableRes) {
        String imagePath = null;
        try {
            // The file name is the resource id plus ".png" inside ShareSDK's cache directory, so
            // an id of 123 gives "<cache>123.png".
            String path = com.mob.tools.utils.R.getCachePath(context, null) + String.valueOf(drawableRes) + ".png";
            File file = new File(path);
            // The bitmap is written only when the file is absent. Later calls reuse whatever file
            // already sits at that path.
            if (!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(context.getResources(), drawableRes);
                FileOutputStream fos = new FileOutputStream(file);
                // PNG ignores the quality argument, so 100 only fills the parameter.
                pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
            imagePath = path;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return imagePath;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        ToastUtils.getInstance().show("分享成功");
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        // Errors are matched by the exception's simple class name. The three WeChat names map to
        // the "WeChat not installed" text, the QQ name maps to "QQ not installed", and anything
        // else maps to "share failed".
        String remind = throwable.getClass().getSimpleName();
        Message msg = new Message();
        if ("WechatClientNotExistException".equals(remind) || "WechatTimelineNotSupportedException".equals(remind)
                || "WechatFavoriteNotSupportedException".equals(remind)) {
            msg.obj = "没有安装微信";
        } else if ("QQClientNotExistException".equals(remind)) {
            msg.obj = "没有安装QQ";
        } else {
            msg.obj = "分享失败";
        }
        handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        ToastUtils.getInstance().show("分享取消");
    }
}

/*
 * Binds list rows for four screens chosen by type: rename records, orders, push messages and score
 * records. bind casts both the item and the stored activity to the classes of that screen, so
 * type, item and activity must match or the casts throw ClassCastException. The what argument
 * names the row kind. Rename records use 0 for a detail row, 1 for a title row and 2 for a native
 * ad. The other screens use 0 for content and 1 for an ad, and orders bind only kind 0. Message
 * rows also trigger the next page load when the list end is bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolix.batchrename.android.R;
import com.garrolix.batchrename.android.activity.BrRecordActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyPushMessageActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyScoreListActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyOrderActivity;

import java.util.Date;
import java.util.Locale;

public final class ItemBinder extends BaseBinder {
	// Activity hosting the list; its concrete class depends on type.
	public PluginBaseActivity activity;

	// 0: rename records, 1: orders, 2: push messages, otherwise score records.
	public final int type;

	/**
	 * The activity used for casts and the context passed to the base class are separate arguments,
	 * though callers may pass the same object.
	 */
	public ItemBinder(PluginBaseActivity activity, PluginBaseActivity context, int type) {
		super(context);
		this.type = type;
		this.activity = activity;
	}

	@Override
	public final void bind(ItemHolder holder, ListItem item, int position, int what) {
		switch (type) {
			case 0:
				RenameItem renameItem = (RenameItem) item;
				BrRecordActivity activity = (BrRecordActivity) this.activity;
				// Rename rows switch again on the row kind; any kind other than 0, 1 or 2 binds
				// nothing.
				switch (what) {
					case 0:
						holder.setText(R.id.tv_origin_name, renameItem.originalName);
						View view = holder.itemView;
						FileEntry fileEntry = renameItem.entry;

						// Without a file entry both date and size show the same placeholder
						// string.
						if (fileEntry == null) {
							holder.setText(R.id.tv_date, context.getString(R.string.ysc));
							holder.setText(R.id.tv_size, context.getString(R.string.ysc));
						} else {
							holder.setText(R.id.tv_date, StringUtils.formatDate("yyyy-MM-dd HH:mm", new Date(fileEntry.lastModified)));
							holder.setText(R.id.tv_size, Formatter.formatFileSize(context, fileEntry.size));
						}

						String extension = FileUtils.getExtension(renameItem.originalName);
						// A name with no extension shows a placeholder in the format column
						// instead of an empty label.
						if (StringUtils.isEmpty(extension)) {
							extension = activity.getString(R.string.khw);
						}
						holder.setText(R.id.tv_format, extension);
						TextView tvNewName = ((TextView) holder.findView(R.id.tv_new_name));
						String newName = renameItem.newName;
						// A null new name is shown as empty text, while the icon lookup below
						// still receives the raw value.
						if (newName == null) {
							newName = "";
						}
						tvNewName.setText(newName);
						RelativeLayout rlIconBk = ((RelativeLayout) holder.findView(R.id.rl_icon));
						ImageView ivIcon = ((ImageView) holder.findView(R.id.iv_icon));
						// The icon depends on both the original and new names; the icon background
						// depends only on the original name.
						int iconResId = RenameItem.getIconResId(renameItem.originalName, renameItem.newName);
						ivIcon.setImageResource(iconResId);
						rlIconBk.setBackgroundColor(RenameItem.getBackgroundColor(activity.getApplicationContext(), renameItem.originalName));
						view.setBackgroundColor(Color.WHITE);
						View btnRevoke = holder.findView(R.id.btn_revoke);
						TextView tvStatus = (TextView) holder.findView(R.id.tv_status);
						// Revoke is hidden by default; only status 2 shows it, and the file check
						// below can hide it again.
						btnRevoke.setVisibility(View.GONE);

						int successColor = activity.getResources().getColor(R.color.lib_common_success);
						// Builds the selected-row tint from the success colour at alpha 64 of 255,
						// about 25% opacity, keeping its red, green and blue parts.
						int colorWithTransparency = Color.argb(64, Color.red(successColor), Color.green(successColor), Color.blue(successColor));

						View itvSelectedTv = holder.findView(R.id.itv_selected);
						TextView itvStatus = (TextView) holder.findView(R.id.itv_status);
						itvSelectedTv.setVisibility(renameItem.selected ? View.VISIBLE : View.GONE);

						// Selected rows get the tint and unselected rows white, overriding the
						// white set earlier.
						view.setBackgroundColor(renameItem.selected ? colorWithTransparency : Color.WHITE);

						// Statuses 2, 3 and 4 set their own colour, label and icon text; any other
						// status keeps black and sets no label.
						int color = Color.BLACK;

						int status = renameItem.status;
						if (status == 2) {
							color = activity.getResources().getColor(R.color.lib_common_success);
							btnRevoke.setVisibility(View.VISIBLE);
							tvStatus.setText(R.string.ywc);
							itvStatus.setText(R.string.ion_ios_checkmark_circle);
						} else if (status == 3) {
							color = activity.getResources().getColor(R.color.lib_common_danger);
							tvStatus.setText(R.string.sb);
							itvStatus.setText(R.string.ion_ios_close_circle);
						} else if (status == 4) {
							color = activity.getResources().getColor(R.color.lib_common_info);
							tvStatus.setText(R.string.ycx);
							itvStatus.setText(R.string.ion_ios_undo);
						}
						// Revoke stays available only while the file entry exists and reports
						// itself available, even for status 2.
						if (fileEntry == null || !fileEntry.isAvailable(context)) {
							btnRevoke.setVisibility(View.GONE);
						}
						tvStatus.setTextColor(color);
						itvStatus.setTextColor(color);
						// Each button gets a RecordClickListener for this record, with action
						// codes 0 to 4 for open, share, delete, revoke and path.
						holder.findView(R.id.btn_open).setOnClickListener(new RecordClickListener(this, renameItem, 0));
						holder.findView(R.id.btn_share).setOnClickListener(new RecordClickListener(this, renameItem, 1));
						holder.findView(R.id.btn_delete).setOnClickListener(new RecordClickListener(this, renameItem, 2));
						holder.findView(R.id.btn_revoke).setOnClickListener(new RecordClickListener(this, renameItem, 3));
						holder.findView(R.id.btn_path).setOnClickListener(new RecordClickListener(this, renameItem, 4));
						return;
					case 1:
						holder.setText(R.id.tv_title, renameItem.title);
						return;
					case 2:
						// The ad row clears its container first, so a recycled row never holds an
						// old ad beside the new one.
						ViewGroup adContainer = (ViewGroup) holder.itemView;
						adContainer.removeAllViews();
						activity.showNativeAd(adContainer);
						return;
					default:
						return;
				}
			case 1:
				ItemModel order = (ItemModel) item;
				// Order rows bind only kind 0; any other kind returns without touching the holder.
				if (what == 0) {
					UnifyOrderActivity orderActivity = (UnifyOrderActivity) this.activity;
					TextView tvGoodsInfo = (TextView) holder.findView(R.id.tv_goods_info);
					TextView tvComments = (TextView) holder.findView(R.id.tv_comments_info);
					TextView tvDeliverInfo = (TextView) holder.findView(R.id.tv_deliver_info);
					View layoutPostInfo = holder.findView(R.id.ll_post_info);
					View postCode = holder.findView(R.id.btn_copy_post_code);
					View locationInfo = holder.findView(R.id.btn_view_location);
					ImageView ivPhoto = (ImageView) holder.findView(R.id.iv_icon);
					// A blank image URL clears the bitmap, so a recycled row does not keep the
					// previous order's picture.
					if (StringUtils.isNotBlank(order.imageUrl)) {
						ImageLoader.display(ivPhoto, order.imageUrl);
					} else {
						ivPhoto.setImageBitmap(null);
					}
					holder.setText(R.id.tv_title, order.title);
					StringBuilder amountTv = new StringBuilder(orderActivity.getString(R.string.lib_plugins_rmb));
					amountTv.append(String.format(Locale.ENGLISH, "", (float) order.totalAmount / 100.0f));
					holder.setText(R.id.tv_fee, amountTv.toString());
					Context app = orderActivity.app;
					// Builds one info line from optional parts, each followed by two spaces: red
					// packet, points, discount, then pay time.
					String redPacketStr = "";

					if (order.redPacketAmount > 0) {
						Object[] redPacketArgs = new Object[1];
						StringBuilder redPacketText = new StringBuilder();
						redPacketText.append(app.getString(R.string.lib_plugins_hbfh));
						Object[] amountArgs = new Object[1];
						amountArgs[0] = (double) order.redPacketAmount / 100.0;
						redPacketText.append(String.format(Locale.ENGLISH, "", amountArgs));
						redPacketArgs[0] = redPacketText.toString();
						redPacketStr = app.getString(R.string.lib_plugins_jgds, redPacketArgs) + "  ";
					}

					if (order.pointsAmount > 0) {
						StringBuilder spentPtsStr = new StringBuilder(redPacketStr);
						spentPtsStr.append(app.getString(R.string.lib_plugins_dsjf, order.pointsAmount));
						spentPtsStr.append("  ");
						redPacketStr = spentPtsStr.toString();
					}

					// The null check is needed before the numeric compare; the value is shown
					// divided by 100, so 850 appears as 8.5.
					if (order.discount != null && order.discount > 0) {
						StringBuilder discountBuilder = new StringBuilder(redPacketStr);
						Object[] discountArgs = new Object[1];
						StringBuilder appliedDiscountStr = new StringBuilder();
						appliedDiscountStr.append(order.discount / 100.0);
						discountArgs[0] = appliedDiscountStr.toString();
						discountBuilder.append(app.getString(R.string.lib_plugins_yfdsq, discountArgs));
						discountBuilder.append("  ");
						redPacketStr = discountBuilder.toString();
					}

					if (order.payTime != null) {
						StringBuilder timeStr = new StringBuilder(redPacketStr);
						timeStr.append(StringUtils.formatDate("yyyy-MM-dd HH:mm", order.payTime));

						redPacketStr = timeStr.toString();
					}

					// The info line is hidden when none of the optional parts produced text.
					if (StringUtils.isNotEmpty(redPacketStr)) {
						tvGoodsInfo.setVisibility(View.VISIBLE);
						tvGoodsInfo.setText(redPacketStr);
					} else {
						tvGoodsInfo.setVisibility(View.GONE);
					}
					if (StringUtils.isNotEmpty(order.remark)) {
						StringBuilder remarkText = new StringBuilder();
						remarkText.append(orderActivity.getString(R.string.lib_plugins_bz));
						remarkText.append(": ");
						remarkText.append(order.remark);
						tvComments.setText(remarkText.toString());
						tvComments.setVisibility(View.VISIBLE);
					} else {
						tvComments.setVisibility(View.GONE);
					}

					// Province and city go through StringUtils.append with a "/" separator, and
					// the address is added as-is; the line is hidden when all three are empty.
					String deliverInfoStr = "";
					if (StringUtils.isNotEmpty(order.province)) {
						deliverInfoStr = StringUtils.append(new StringBuilder(deliverInfoStr), order.province, "/");
					}
					if (StringUtils.isNotEmpty(order.city)) {
						deliverInfoStr = StringUtils.append(new StringBuilder(deliverInfoStr), order.city, "/");
					}
					if (StringUtils.isNotEmpty(order.address)) {
						deliverInfoStr = new StringBuilder(deliverInfoStr).append(order.address).toString();
					}
					if (StringUtils.isNotEmpty(deliverInfoStr)) {
						tvDeliverInfo.setVisibility(View.VISIBLE);
						tvDeliverInfo.setText(deliverInfoStr);
					} else {
						tvDeliverInfo.setVisibility(View.GONE);
					}
					// The postage block and its copy and location buttons appear only when
					// getPostageInfo returns non-empty text.
					if (StringUtils.isNotEmpty(order.getPostageInfo())) {
						layoutPostInfo.setVisibility(View.VISIBLE);
						holder.setText(R.id.tv_postage_info, order.getPostageInfo());
						postCode.setOnClickListener(new ClickListener(27, orderActivity, order));
						// The config flag turns off the tracking button; otherwise the button
						// opens a tracking page for the order's tracking number.
						if (!orderActivity.app.config.getBooleanValue("wx_kd100_disabled")) {
							String viewLocUrl = "https://m.kuaidi100.com/result.jsp?nu=" + order.trackingNumber;
							locationInfo.setVisibility(View.VISIBLE);
							locationInfo.setOnClickListener(new ClickListener(28, orderActivity, viewLocUrl));
						} else {
							locationInfo.setVisibility(View.GONE);
						}
					} else {
						layoutPostInfo.setVisibility(View.GONE);
					}

					// The date is written only when a pay time exists.
					Date payTime = order.payTime;
					if (payTime != null) {
						holder.setText(R.id.tv_date, StringUtils.formatDate("yyyy-MM-dd HH:mm", payTime));
					}
					TextView tvStatus = (TextView) holder.findView(R.id.tv_status);
					// Status text starts in the inactive colour; only PAYED switches it to the
					// success colour.
					tvStatus.setTextColor(orderActivity.getResources().getColor(R.color.lib_plugins_text_vip_deactive));
					// The three WeChat payment types share one icon; any unlisted type leaves the
					// icon unchanged.
					switch (order.paymentType) {
						case "WECHAT_APP":
						case "WX_MINI_APP":
						case "WX_OFFICIAL_ACCOUNT":
							((ImageView) holder.findView(R.id.iv_payment)).setImageResource(R.mipmap.lib_plugins_icon_weixin);
							break;
						case "ALIPAY_APP":
							((ImageView) holder.findView(R.id.iv_payment)).setImageResource(R.mipmap.lib_plugins_icon_alipay);
							break;
						case "GOOGLE_PLAY":
							((ImageView) holder.findView(R.id.iv_payment)).setImageResource(R.mipmap.lib_plugins_icon_google);
							break;
					}
					// Each known status string maps to one label; an unknown status leaves the
					// label text unchanged.
					switch (order.status) {
						case "NOT_PAY":
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_wzf);
							return;
						case "WAITING_PAY":
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_dzf);
							return;
						case "PAYED":
							tvStatus.setTextColor(orderActivity.getResources().getColor(R.color.lib_plugins_success));
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_yzf);
							return;
						case "PAY_FAILED":
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_zfcw);
							return;
						case "REFUNDING":
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_tkz);
							return;
						case "REFUNDED":
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_bftk);
							return;
						case "REFUNDED_ALL":
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_qetk);
							return;
						case "CLOSED":
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_ygb);
							return;
						case "REVOKED":
							holder.setTextRes(R.id.tv_status, R.string.lib_plugins_ycx);
							return;
						default:
							return;
					}
				}
				return;
			case 2:
				PushMessage message = (PushMessage) item;
				UnifyPushMessageActivity messageActivity = (UnifyPushMessageActivity) this.activity;
				if (what == 0) {
					holder.setText(R.id.tv_title, message.title);
					holder.setText(R.id.tv_content, message.content);
					holder.setText(R.id.tv_msg_time, StringUtils.formatDate("yyyy-MM-dd HH:mm", new Date(message.time)));
					((ImageView) holder.findView(R.id.iv_icon)).setImageResource(R.mipmap.ic_launcher);
					View tvDot = holder.findView(R.id.tv_dot);
					// The dot marks unread messages and is hidden once a message is read.
					tvDot.setVisibility(message.read ? View.GONE : View.VISIBLE);
					// A message image, when present, replaces the launcher icon set just above.
					if (StringUtils.isNotEmpty(message.imageUrl)) {
						ImageLoader.display((ImageView) holder.findView(R.id.iv_icon), message.imageUrl);
					}
				} else if (what == 1) {
					messageActivity.showNativeAd((ViewGroup) holder.itemView);
				}
				// Runs after any row kind; when the bound position reaches the message count while
				// isLoading is set, the next page is requested. For example, with 20 messages,
				// binding position 20 calls loadMessages.
				if (position >= messageActivity.messages.size() && messageActivity.isLoading) {
					messageActivity.loadMessages();
					return;
				}
				return;
			default:
				// Every type other than 0, 1 and 2 falls through to score records.
				PointsRecord pointsRecord = (PointsRecord) item;
				UnifyScoreListActivity scoreActivity = (UnifyScoreListActivity) this.activity;
				if (what == 0) {
					String info = pointsRecord.info;
					Integer score = pointsRecord.change;
					holder.setText(R.id.tv_info, info);
					holder.setText(R.id.tv_date, StringUtils.formatDate("yyyy-MM-dd HH:mm", new Date(pointsRecord.created)));
					TextView tvScore = (TextView) holder.findView(R.id.tv_score);
					// Zero and positive changes get a plus sign and the primary colour, so 5 shows
					// "+5" and 0 shows "+0"; negatives keep their own sign, so -3 shows "-3" in
					// the hint colour.
					if (score.intValue() >= 0) {
						tvScore.setText("+" + score);
						tvScore.setTextColor(scoreActivity.getResources().getColor(R.color.colorPrimary));
						return;
					}
					tvScore.setText("" + score);
					tvScore.setTextColor(scoreActivity.getResources().getColor(R.color.lib_common_text_hint));
					return;
				} else if (what == 1) {
					scoreActivity.showNativeAd((ViewGroup) holder.itemView);
					return;
				} else {
					return;
				}
		}
	}

	/**
	 * Uses the activity as the base-class context, fixes type to 0 and leaves the activity field
	 * unset.
	 */
	public ItemBinder(PluginBaseActivity activity) {
		super(activity);
		this.type = 0;
	}
}

/*
 * Maps chat list entries to row layouts and fills those rows. getItemViewType turns a ChatItem's
 * message type and direction, or a ConversationItem's last message type, into one of 25 type
 * codes, and createViewHolder builds the holder for that code. bindViewHolder then picks its
 * branch by the holder's class and uses the ChatConfig passed as config for time text. The bind
 * helpers put the message or item in each clickable view's tag, so the click listeners can find
 * what they act on, and readVcard reads a card file's name and number for the card rows.
 */
package com.huawei.rcs.modules.messaging.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.rcs.log.LogApi;
import com.huawei.rcs.message.FileMessage;
import com.huawei.rcs.message.Message;
import com.huawei.rcs.modules.messaging.ACT_MessagingBase;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImFileAcceptOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImFileCancelOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImFileContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImFileRejectOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImImageContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImPttContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImRecvHeadOnLongClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyMassImFileContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyMassImImageContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyMassImTextContentOnLongClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyMassImVcardContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImResendOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImVcardContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyImVideoContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.listener.MyMassImVideoContentOnClickListener;
import com.huawei.rcs.modules.messaging.adapter.viewholder.*;
import com.huawei.rcs.modules.messaging.util.ContactNameFormatter;
import com.huawei.xs.component.base.face.FaceUtil;
import com.huawei.xs.widget.base.frame.BaseViewHolder;
import com.huawei.xs.widget.base.frame.ViewHolderFactory;
import com.huawei.xs.widget.base.util.DefaultPortraitUtil;
import com.huawei.xs.widget.base.util.FileUtil;
import com.huawei.xs.widget.base.util.TimeFormatUtil;
import com.lorvetix.vtalk.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Makes and fills the rows of the chat lists: a ChatItem gets the row of its message's kind, sent
 * or received, and a ConversationItem of the mass message log the row of its last message's kind.
 * A row's clicks go to the screen that shows it.
 */
public class ItemFactory implements ViewHolderFactory {

    /**
     * Log tag for failures while reading a card file.
     */
    private static final String TAG = "IM_ItemFactory";

    /**
     * One shared instance serves every list, since the factory keeps no fields beyond constants.
     */
    private static final ItemFactory INSTANCE = new ItemFactory();

    /**
     * Row type codes run from 0 to 24 with no gaps and must stay below the count that
     * getViewTypeCount returns.
     */
    private static final int NOTICE = 0;
    private static final int TEXT_SEND = 1;
    private static final int TEXT_RECV = 2;
    private static final int SMS_SEND = 3;
    private static final int IMAGE_SEND = 4;
    private static final int IMAGE_RECV = 5;
    private static final int EXPRESSION_SEND = 6;
    private static final int EXPRESSION_RECV = 7;
    private static final int VIDEO_SEND = 8;
    private static final int VIDEO_RECV = 9;
    private static final int FILE_SEND = 10;
    private static final int FILE_RECV = 11;
    private static final int LOCATION_SEND = 12;
    private static final int LOCATION_RECV = 13;
    private static final int PTT_SEND = 14;
    private static final int PTT_RECV = 15;
    private static final int VCARD_SEND = 16;
    private static final int VCARD_RECV = 17;
    private static final int MASS_TEXT = 18;
    private static final int MASS_IMAGE = 19;
    private static final int MASS_VIDEO = 20;
    private static final int MASS_FILE = 21;
    private static final int MASS_LOCATION = 22;
    private static final int MASS_PTT = 23;
    private static final int MASS_VCARD = 24;

    public static ItemFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of type codes. Adding a row type means raising this count as well,
        // or the new code falls outside the range the list accepts.
        return 25;
    }

    @Override
    public int getItemViewType(Object item) {
        // Mass log entries take their row from the last message's type. A conversation with no
        // last message reads as type 1, which falls through to MASS_TEXT.
        if (item instanceof ConversationItem) {
            Message last = ((ConversationItem) item).conversation.getLastMsg();
            switch (last == null ? 1 : last.getType()) {
                case 5:
                    return MASS_IMAGE;
                case 7:
                    return MASS_VIDEO;
                case 4:
                // Types 4 and 25 share the file row, here and in the chat rows below.
                case 25:
                    return MASS_FILE;
                case 3:
                    return MASS_LOCATION;
                case 6:
                    return MASS_PTT;
                case 8:
                    return MASS_VCARD;
                default:
                    return MASS_TEXT;
            }
        }
        // Any entry that is not a ConversationItem is cast to ChatItem, so another kind of object
        // would throw ClassCastException.
        Message message = ((ChatItem) item).message;
        boolean sent = message.isSender();
        switch (message.getType()) {
            case 2:
                return NOTICE;
            case 0:
                // A sent type 0 message gets the SMS row, but a received one uses the ordinary
                // received text row, since there is no received SMS code.
                return sent ? SMS_SEND : TEXT_RECV;
            case 5:
                // An image whose file name FileUtil.isGifFile accepts gets the expression row
                // instead; for example, a sent type 5 message named a.gif returns EXPRESSION_SEND,
                // which is 6.
                if (FileUtil.isGifFile(((FileMessage) message).getFileName())) {
                    return sent ? EXPRESSION_SEND : EXPRESSION_RECV;
                }
                return sent ? IMAGE_SEND : IMAGE_RECV;
            case 7:
                return sent ? VIDEO_SEND : VIDEO_RECV;
            case 4:
            case 25:
                return sent ? FILE_SEND : FILE_RECV;
            case 3:
                return sent ? LOCATION_SEND : LOCATION_RECV;
            case 6:
                return sent ? PTT_SEND : PTT_RECV;
            case 8:
                return sent ? VCARD_SEND : VCARD_RECV;
            default:
                // Types not listed, 1 among them, fall back to the text rows by direction.
                return sent ? TEXT_SEND : TEXT_RECV;
        }
    }

    @Override
    public BaseViewHolder createViewHolder(Context context, Object item) {
        // The holder is chosen from the same type code the list uses, so holder class and code
        // agree. MASS_TEXT has no case of its own and is reached through default.
        switch (getItemViewType(item)) {
            case NOTICE:
                return new ChatNoticeViewHolder(context);
            case TEXT_SEND:
                return new ChatTextSendViewHolder(context);
            case TEXT_RECV:
                return new ChatTextRecvViewHolder(context);
            case SMS_SEND:
                return new ChatSmsSendViewHolder(context);
            case IMAGE_SEND:
                return new ChatImageSendViewHolder(context);
            case IMAGE_RECV:
                return new ChatImageRecvViewHolder(context);
            case EXPRESSION_SEND:
                return new ChatExpressionSendViewHolder(context);
            case EXPRESSION_RECV:
                return new ChatExpressionRecvViewHolder(context);
            case VIDEO_SEND:
                return new ChatVideoSendViewHolder(context);
            case VIDEO_RECV:
                return new ChatVideoRecvViewHolder(context);
            case FILE_SEND:
                return new ChatFileSendViewHolder(context);
            case FILE_RECV:
                return new ChatFileRecvViewHolder(context);
            case LOCATION_SEND:
                return new ChatLocationSendViewHolder(context);
            case LOCATION_RECV:
                return new ChatLocationRecvViewHolder(context);
            case PTT_SEND:
                return new ChatPttSendViewHolder(context);
            case PTT_RECV:
                return new ChatPttRecvViewHolder(context);
            case VCARD_SEND:
                return new ChatVcardSendViewHolder(context);
            case VCARD_RECV:
                return new ChatVcardRecvViewHolder(context);
            case MASS_IMAGE:
                return new ChatMassImageSendViewHolder(context);
            case MASS_VIDEO:
                return new ChatMassVideoSendViewHolder(context);
            case MASS_FILE:
                return new ChatMassFileSendViewHolder(context);
            case MASS_LOCATION:
                return new ChatMassLocationSendViewHolder(context);
            case MASS_PTT:
                return new ChatMassPttSendViewHolder(context);
            case MASS_VCARD:
                return new ChatMassVCardSendViewHolder(context);
            default:
                return new ChatMassTextSendViewHolder(context);
        }
    }

    @Override
    public void bindViewHolder(BaseViewHolder holder, Object item, int position, Object config) {
        // The context comes from the holder's own root view, and bindImage later tests whether it
        // is the messaging screen.
        Context context = holder.rootView.getContext();
        if (item instanceof ConversationItem) {
            // Mass log rows have their own binder and skip the chat row path below.
            bindMassRow(context, holder, (ConversationItem) item, (ChatConfig) config);
            return;
        }
        ChatItem chatItem = (ChatItem) item;
        Message message = chatItem.message;
        // The config must be a ChatConfig, and it turns the message timestamp into the row's time
        // text.
        String time = ((ChatConfig) config).formatTime(context, message.getDateTime());
        // The holder's class, not the type code, picks the branch; a holder matching none of them
        // is left unchanged.
        if (holder instanceof ChatNoticeViewHolder) {
            ChatNoticeViewHolder h = (ChatNoticeViewHolder) holder;
            h.dateView.setText(time);
            h.messageView.setText(message.getBody());
        } else if (holder instanceof ChatTextSendViewHolder) {
            ChatTextSendViewHolder h = (ChatTextSendViewHolder) holder;
            h.dateView.setText(time);
            bindText(context, h.contentView, message);
            bindState(context, h.stateImage, h.progressBar, message);
        } else if (holder instanceof ChatSmsSendViewHolder) {
            ChatSmsSendViewHolder h = (ChatSmsSendViewHolder) holder;
            h.dateView.setText(time);
            bindText(context, h.contentView, message);
            bindState(context, h.stateImage, h.progressBar, message);
        } else if (holder instanceof ChatTextRecvViewHolder) {
            ChatTextRecvViewHolder h = (ChatTextRecvViewHolder) holder;
            h.dateView.setText(time);
            bindText(context, h.messageView, message);
            // Received text rows always hide their state mark.
            h.stateImage.setVisibility(View.GONE);
            bindSender(context, h.contactIcon, h.nameView, message);
        } else if (holder instanceof ChatImageSendViewHolder) {
            ChatImageSendViewHolder h = (ChatImageSendViewHolder) holder;
            h.dateText.setText(time);
            bindImage(context, h.imageContent, message);
            bindState(context, h.sendState, h.sendProgress, message);
        } else if (holder instanceof ChatImageRecvViewHolder) {
            ChatImageRecvViewHolder h = (ChatImageRecvViewHolder) holder;
            h.dateText.setText(time);
            bindImage(context, h.imageContent, message);
            bindSender(context, h.contactIcon, h.contactName, message);
        } else if (holder instanceof ChatExpressionSendViewHolder) {
            ChatExpressionSendViewHolder h = (ChatExpressionSendViewHolder) holder;
            h.dateText.setText(time);
            h.expressionContent.setMovieResource(((FileMessage) message).getFileName());
            bindState(context, h.sendState, h.sendProgress, message);
        } else if (holder instanceof ChatExpressionRecvViewHolder) {
            ChatExpressionRecvViewHolder h = (ChatExpressionRecvViewHolder) holder;
            h.dateText.setText(time);
            h.expressionContent.setMovieResource(((FileMessage) message).getFileName());
            bindSender(context, h.contactIcon, h.contactName, message);
        } else if (holder instanceof ChatVideoSendViewHolder) {
            ChatVideoSendViewHolder h = (ChatVideoSendViewHolder) holder;
            h.dateView.setText(time);
            bindVideo(context, h.contentImage, h.sizeView, h.timeView, message);
            bindState(context, h.stateImage, h.progressBar, message);
            // The percentage text and cancel icon copy the progress bar's visibility, which
            // bindState has just set, so they show only while the message is sending.
            h.progressValueView.setText(percentOf((FileMessage) message));
            h.progressValueView.setVisibility(h.progressBar.getVisibility());
            h.cancelImage.setVisibility(h.progressBar.getVisibility());
            h.cancelImage.setTag(message);
            // A new listener is set on each bind, because a recycled view still holds the tag and
            // listener of the row it showed before.
            h.cancelImage.setOnClickListener(new MyImFileCancelOnClickListener(context));
        } else if (holder instanceof ChatVideoRecvViewHolder) {
            ChatVideoRecvViewHolder h = (ChatVideoRecvViewHolder) holder;
            h.dateView.setText(time);
            bindVideo(context, h.contentImage, h.sizeView, h.timeView, message);
            bindSender(context, h.contactIcon, h.nameView, message);
        } else if (holder instanceof ChatFileSendViewHolder) {
            ChatFileSendViewHolder h = (ChatFileSendViewHolder) holder;
            h.dateText.setText(time);
            // The file row's layout is tagged with the ChatItem rather than the message, unlike
            // the other content views.
            bindFile(context, h.fileContent, h.fileLayout, chatItem);
            bindState(context, h.sendState, h.progressBar, message);
            h.progressValue.setText(percentOf((FileMessage) message));
            h.progressValue.setVisibility(h.progressBar.getVisibility());
            // The total file size is shown beside the progress, formatted by FileUtil.
            h.progressText.setText(FileUtil.formatFileSize(((FileMessage) message).getFileTotalSize()));
            h.cancelIcon.setVisibility(h.progressBar.getVisibility());
            h.cancelIcon.setTag(message);
            h.cancelIcon.setOnClickListener(new MyImFileCancelOnClickListener(context));
        } else if (holder instanceof ChatFileRecvViewHolder) {
            // The received file row has the most states, so it is filled in a helper of its own.
            bindFileRecv(context, (ChatFileRecvViewHolder) holder, chatItem, time);
        } else if (holder instanceof ChatLocationSendViewHolder) {
            ChatLocationSendViewHolder h = (ChatLocationSendViewHolder) holder;
            h.dateText.setText(time);
            h.locationDetail.setText(message.getBody());
            bindState(context, h.sendState, h.sendProgress, message);
        } else if (holder instanceof ChatLocationRecvViewHolder) {
            ChatLocationRecvViewHolder h = (ChatLocationRecvViewHolder) holder;
            h.dateText.setText(time);
            h.locationDetail.setText(message.getBody());
            bindSender(context, h.contactIcon, h.contactName, message);
        } else if (holder instanceof ChatPttSendViewHolder) {
            ChatPttSendViewHolder h = (ChatPttSendViewHolder) holder;
            h.dateView.setText(time);
            bindPtt(context, h.pttLayout, h.durationView, message);
            bindState(context, h.stateImage, h.progressBar, message);
        } else if (holder instanceof ChatPttRecvViewHolder) {
            ChatPttRecvViewHolder h = (ChatPttRecvViewHolder) holder;
            h.dateView.setText(time);
            bindPtt(context, h.pttLayout, h.durationView, message);
            // The unread dot shows until the voice note's message is marked read.
            h.unreadImage.setVisibility(((FileMessage) message).isRead() ? View.GONE : View.VISIBLE);
            bindSender(context, h.contactIcon, h.nameView, message);
        } else if (holder instanceof ChatVcardSendViewHolder) {
            ChatVcardSendViewHolder h = (ChatVcardSendViewHolder) holder;
            h.dateView.setText(time);
            bindVcard(context, h.cardLayout, h.cardNameView, h.cardPhoneView, message);
            bindState(context, h.stateImage, h.progressBar, message);
        } else if (holder instanceof ChatVcardRecvViewHolder) {
            ChatVcardRecvViewHolder h = (ChatVcardRecvViewHolder) holder;
            h.dateView.setText(time);
            bindVcard(context, h.cardLayout, h.cardNameView, h.cardPhoneView, message);
            bindSender(context, h.contactIcon, h.nameView, message);
        }
    }

    /**
     * Fills a mass log row from the conversation's last message, with a header of time, member
     * names and member count shared by all mass row kinds.
     */
    private void bindMassRow(Context context, BaseViewHolder holder, ConversationItem item, ChatConfig config) {
        Message last = item.conversation.getLastMsg();
        // A conversation without a last message shows no time, and its text row shows an empty
        // body.
        String time = last == null ? "" : config.formatTime(context, last.getDateTime());
        String count = String.valueOf(item.memberCount);
        if (holder instanceof ChatMassTextSendViewHolder) {
            ChatMassTextSendViewHolder h = (ChatMassTextSendViewHolder) holder;
            setMassHeader(h.timeView, h.receiverView, h.countView, time, item, count);
            // The body is turned into small face text, so face codes in it show as face images.
            h.contentView.setText(last == null ? "" : FaceUtil.getInstance(context).toSmallFaceText(last.getBody()));
            h.contentView.setOnLongClickListener(new MyMassImTextContentOnLongClickListener(context));
        } else if (holder instanceof ChatMassImageSendViewHolder) {
            ChatMassImageSendViewHolder h = (ChatMassImageSendViewHolder) holder;
            setMassHeader(h.timeText, h.receiverText, h.countText, time, item, count);
            h.imageContent.setImageBitmap(((FileMessage) last).getPreviewImage());
            // Mass content views are tagged with the whole ConversationItem rather than a single
            // message.
            h.imageContent.setTag(item);
            h.imageContent.setOnClickListener(new MyMassImImageContentOnClickListener(context));
        } else if (holder instanceof ChatMassVideoSendViewHolder) {
            ChatMassVideoSendViewHolder h = (ChatMassVideoSendViewHolder) holder;
            setMassHeader(h.timeView, h.receiverView, h.countView, time, item, count);
            h.contentImage.setImageBitmap(((FileMessage) last).getPreviewImage());
            h.innerTimeView.setText(TimeFormatUtil.formatDuration(((FileMessage) last).getDuration()));
            h.contentImage.setTag(item);
            h.contentImage.setOnClickListener(new MyMassImVideoContentOnClickListener(context));
        } else if (holder instanceof ChatMassFileSendViewHolder) {
            ChatMassFileSendViewHolder h = (ChatMassFileSendViewHolder) holder;
            setMassHeader(h.timeText, h.receiverText, h.countText, time, item, count);
            // Only the file's base name is shown, taken from the stored path.
            h.fileContent.setText(new File(((FileMessage) last).getFileName()).getName());
            h.progressText.setText(FileUtil.formatFileSize(((FileMessage) last).getFileTotalSize()));
            h.fileLayout.setTag(item);
            h.fileLayout.setOnClickListener(new MyMassImFileContentOnClickListener(context));
        } else if (holder instanceof ChatMassLocationSendViewHolder) {
            ChatMassLocationSendViewHolder h = (ChatMassLocationSendViewHolder) holder;
            setMassHeader(h.timeView, h.receiverView, h.countView, time, item, count);
            h.locationDetailView.setText(last.getBody());
        } else if (holder instanceof ChatMassPttSendViewHolder) {
            ChatMassPttSendViewHolder h = (ChatMassPttSendViewHolder) holder;
            setMassHeader(h.timeView, h.receiverView, h.countView, time, item, count);
            bindPtt(context, h.pttLayout, h.durationView, last);
        } else if (holder instanceof ChatMassVCardSendViewHolder) {
            ChatMassVCardSendViewHolder h = (ChatMassVCardSendViewHolder) holder;
            setMassHeader(h.timeView, h.receiverView, h.countView, time, item, count);
            // The card file is read from disk on each bind of the row.
            String[] card = readVcard(((FileMessage) last).getFileName());
            h.cardNameView.setText(card[0]);
            h.cardPhoneView.setText(card[1]);
            h.cardLayout.setTag(item);
            h.cardLayout.setOnClickListener(new MyMassImVcardContentOnClickListener(context));
        }
    }

    /**
     * Sets the three header fields of a mass row; the count arrives already turned into a string.
     */
    private static void setMassHeader(TextView timeView, TextView receiverView, TextView countView, String time,
            ConversationItem item, String count) {
        timeView.setText(time);
        receiverView.setText(item.displayNames);
        countView.setText(count);
    }

    /**
     * Shows a message body with face codes turned into small face images and adds a long-press
     * listener.
     */
    private static void bindText(Context context, TextView view, Message message) {
        // A null body becomes empty text before the face conversion.
        String body = message.getBody() == null ? "" : message.getBody();
        view.setText(FaceUtil.getInstance(context).toSmallFaceText(body));
        // The text rows of chats use the same long-press listener class as the mass text row.
        view.setOnLongClickListener(new MyMassImTextContentOnLongClickListener(context));
    }

    /**
     * Sending shows the progress; failed, undelivered, delivered, read and sent each show their
     * mark, and a failed one is sent again when its mark is tapped.
     */
    private static void bindState(Context context, ImageView state, ProgressBar progress, Message message) {
        int status = message.getStatus();
        // The progress bar shows only for STATUS_SENDING and hides for every other status.
        progress.setVisibility(status == Message.STATUS_SENDING ? View.VISIBLE : View.GONE);
        // The old listener is cleared first, so a recycled mark that once showed a failure does
        // not keep its resend action when it is bound to a delivered message.
        state.setOnClickListener(null);
        state.setTag(message);
        switch (status) {
            case Message.STATUS_FILE_TRANSFER_FAILED:
            case Message.STATUS_UNDELIVERED:
                state.setImageResource(R.drawable.im_status_failed);
                // The resend listener finds its message in the tag set above.
                state.setOnClickListener(new MyImResendOnClickListener(context));
                break;
            case Message.STATUS_DELIVERED:
                state.setImageResource(R.drawable.im_status_delivered);
                break;
            case Message.STATUS_DISPLAYED:
                state.setImageResource(R.drawable.im_status_displayed);
                break;
            case Message.STATUS_SENT:
                state.setImageResource(R.drawable.im_status_sent);
                break;
            default:
                // Any other status hides the mark and returns early, which skips the VISIBLE
                // below.
                state.setVisibility(View.GONE);
                return;
        }
        state.setVisibility(View.VISIBLE);
    }

    /**
     * A received row of a group chat names its sender; a long press on the sender's picture
     * mentions them.
     */
    private static void bindSender(Context context, ImageView icon, TextView name, Message message) {
        String number = message.getPeer() == null ? null : message.getPeer().getNumber();
        // The picture is cleared first, so a recycled row does not keep the previous sender's
        // portrait when this number has none.
        icon.setImageDrawable(null);
        if (number != null) {
            android.graphics.Bitmap portrait = DefaultPortraitUtil.getPortraitByNumber(context, number);
            if (portrait != null) {
                icon.setImageBitmap(portrait);
            }
        }
        // For other chat types the name is hidden and the long press is removed and disabled, so a
        // recycled icon does not keep the mention action.
        if (message.getChatType() == 2) {
            name.setVisibility(View.VISIBLE);
            name.setText(ContactNameFormatter.getDisplayName(message));
            icon.setTag(message);
            icon.setOnLongClickListener(new MyImRecvHeadOnLongClickListener(context));
        } else {
            name.setVisibility(View.GONE);
            icon.setOnLongClickListener(null);
            icon.setLongClickable(false);
        }
    }

    /**
     * Shows an image message and makes a tap open it through the image click listener.
     */
    private static void bindImage(Context context, ImageView view, Message message) {
        // Inside the messaging screen with its adapter set, the adapter's file loader shows the
        // image; anywhere else the stored preview bitmap is set directly.
        if (context instanceof ACT_MessagingBase && ((ACT_MessagingBase) context).chatAdapter != null) {
            ((ACT_MessagingBase) context).chatAdapter.fileMessageLoader.displayImage(view, (FileMessage) message);
        } else {
            view.setImageBitmap(((FileMessage) message).getPreviewImage());
        }
        view.setTag(message);
        view.setOnClickListener(new MyImImageContentOnClickListener(context));
    }

    /**
     * Fills a video row with its preview, size and duration, and makes a tap open the video.
     */
    private static void bindVideo(Context context, ImageView view, TextView size, TextView time, Message message) {
        FileMessage video = (FileMessage) message;
        view.setImageBitmap(video.getPreviewImage());
        size.setText(FileUtil.formatFileSize(video.getFileTotalSize()));
        // A negative duration is shown as 0.
        time.setText(TimeFormatUtil.formatDuration(Math.max(video.getDuration(), 0)));
        view.setTag(message);
        view.setOnClickListener(new MyImVideoContentOnClickListener(context));
    }

    /**
     * Shows a file's name and makes a tap on the layout open it; the tag holds the ChatItem.
     */
    private static void bindFile(Context context, TextView name, View layout, ChatItem item) {
        // Only the last part of the path shows; for example, /sdcard/a/report.pdf shows
        // report.pdf.
        name.setText(new File(((FileMessage) item.message).getFileName()).getName());
        layout.setTag(item);
        layout.setOnClickListener(new MyImFileContentOnClickListener(context));
    }

    /**
     * A file waiting to be taken offers accept and reject; while it comes the progress shows, and a
     * failed one shows its mark.
     */
    private static void bindFileRecv(Context context, ChatFileRecvViewHolder h, ChatItem item, String time) {
        final FileMessage file = (FileMessage) item.message;
        h.dateText.setText(time);
        bindFile(context, h.fileContent, h.fileLayout, item);
        bindSender(context, h.contactIcon, h.contactName, file);
        int status = file.getStatus();
        // Accept and reject show only while the file waits, the progress layout only while it is
        // sending, and the failed mark only after a transfer failure; any other status hides all
        // of them.
        boolean waiting = status == Message.STATUS_FILE_TRANSFER_WAITING;
        boolean coming = status == Message.STATUS_SENDING;
        h.acceptButton.setVisibility(waiting ? View.VISIBLE : View.GONE);
        h.rejectButton.setVisibility(waiting ? View.VISIBLE : View.GONE);
        h.progressLayout.setVisibility(coming ? View.VISIBLE : View.GONE);
        // The bar takes the same whole percent that the text shows, for example 25 for 512 of 2048
        // bytes.
        h.progressBar.setProgress(percent(file));
        h.progressValue.setText(percentOf(file));
        h.failedIcon.setVisibility(status == Message.STATUS_FILE_TRANSFER_FAILED ? View.VISIBLE : View.GONE);
        h.statusText.setText(FileUtil.formatFileSize(file.getFileTotalSize()));
        // The delete warning is always hidden by this binder.
        h.deleteWarning.setVisibility(View.GONE);
        h.cancelIcon.setTag(file);
        // Each button gets the file as its tag and a new listener, so recycled rows act on the
        // message now shown.
        h.cancelIcon.setOnClickListener(new MyImFileCancelOnClickListener(context));
        h.acceptButton.setTag(file);
        h.acceptButton.setOnClickListener(new MyImFileAcceptOnClickListener(context));
        h.rejectButton.setTag(file);
        h.rejectButton.setOnClickListener(new MyImFileRejectOnClickListener(context));
    }

    /**
     * Tapping the note asks the screen to play it, or to stop it when it plays.
     */
    private static void bindPtt(Context context, View layout, TextView duration, Message message) {
        // The duration is shown with a trailing double quote and negative values become 0; for
        // example, 12 shows as 12".
        duration.setText(Math.max(((FileMessage) message).getDuration(), 0) + "\"");
        layout.setTag(message);
        layout.setOnClickListener(new MyImPttContentOnClickListener(context));
    }

    /**
     * Shows a card's name and number read from its file, and makes a tap on the layout open the
     * card.
     */
    private static void bindVcard(Context context, View layout, TextView name, TextView phone, Message message) {
        String[] card = readVcard(((FileMessage) message).getFileName());
        name.setText(card[0]);
        phone.setText(card[1]);
        layout.setTag(message);
        layout.setOnClickListener(new MyImVcardContentOnClickListener(context));
    }

    /**
     * The name (FN) and first number (TEL) of the card in the file; empty when not there.
     */
    public static String[] readVcard(String path) {
        // Both fields start empty and stay so when the path is null, the file cannot be read, or
        // no matching line is found.
        String[] card = { "", "" };
        if (path == null) {
            return card;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            String line;
            while ((line = reader.readLine()) != null) {
                // A line counts only if it starts with FN or TEL and has a colon after its first
                // character, and the text after the first colon is trimmed. Only the first match
                // of each fills in, so TEL;TYPE=CELL:123 followed by TEL:456 keeps 123.
                if (line.startsWith("FN") && line.indexOf(':') > 0 && card[0].length() == 0) {
                    card[0] = line.substring(line.indexOf(':') + 1).trim();
                } else if (line.startsWith("TEL") && line.indexOf(':') > 0 && card[1].length() == 0) {
                    card[1] = line.substring(line.indexOf(':') + 1).trim();
                }
            }
        } catch (IOException e) {
            // A read failure is logged, and whatever was read up to then is returned.
            LogApi.e(TAG, "readVcard -> " + e.getMessage());
        } finally {
            // The reader is closed on every path once it was opened, and a failure to close is
            // only logged.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    LogApi.e(TAG, "readVcard close -> " + e.getMessage());
                }
            }
        }
        return card;
    }

    /**
     * Whole percent of the file transferred so far, used by the progress bar and the percentage
     * text.
     */
    private static int percent(FileMessage file) {
        long total = file.getFileTotalSize();
        // The product is formed in long, so large sizes do not overflow int; for example, 512 of
        // 2048 bytes gives 25. A total of 0 or less gives 0 and avoids a division by zero.
        return total > 0 ? (int) (100L * file.getFileCurSize() / total) : 0;
    }

    private static String percentOf(FileMessage file) {
        // Adds a percent sign to the whole value; for example, 25 becomes 25%.
        return percent(file) + "%";
    }
}

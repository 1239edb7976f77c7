/*
 * Holds one file transfer's record as a mutable bean: ids, peer, file details, progress and
 * status, all set and read through plain accessors. Identity is the record id alone. equals and
 * hashCode use only recordId, so two entries with the same record id match in hash-based
 * collections whatever their other fields hold. toString prints a fixed subset of fields for
 * logging.
 */
package com.huawei.rcs.message;

import android.content.Context;

public class FileTransferEntry {

	// file transfer type
	public static final int TYPE_INCOMING = 1;
	public static final int TYPE_OUTGOING = 2;
	/**
	 * The FILE_TYPE_* codes form a separate set from TYPE_*. FILE_TYPE_GENERIC and TYPE_OUTGOING
	 * share the value 2, so compare each only within its own set.
	 */
	public static final int FILE_TYPE_GENERIC = 2;
	public static final int FILE_TYPE_IMAGE = 0;
	public static final int FILE_TYPE_PTT = 1;
	
	// file transfer status
	public static final int STATUS_READY = 0;
	/**
	 * The status codes run from 0 (STATUS_READY) to 7. The class never checks that status holds
	 * one of them.
	 */
	public static final int STATUS_ACCEPTED = 1;
	public static final int STATUS_TRANSFERRING = 2;
	public static final int STATUS_COMPLETED = 3;
	public static final int STATUS_CANCELED = 4;
	public static final int STATUS_REJECTED = 5;
	public static final int STATUS_TERMINATED = 6;
	public static final int STATUS_FAILED = 7;

	private int type;
	
	/**
	 * Separate from recordId; it takes no part in equality.
	 */
	private long transferId;
	
	/**
	 * The only field equals and hashCode use.
	 */
	private long recordId;
	
	private String globalTransId;
	
	private long messageId;

	private long threadId;

	private int transferType;

	private String filename;

	private long filesize;
	
	private String filehash;
	
	private String peerUri;

	private String peerName;

	private String fileDownloadUrl;

	private long fileValidity;

	private String fileType;

	/**
	 * Stored as given; no range or relation to filesize is enforced.
	 */
	private long progress;
	
	private String contributionId;

	private String globalMsgId;

	private int chatType;

	private int status;

	private String globalDate;

	private int duration;
	
	private int serviceKind; 

	private String fileId;

	private String replyTo;

	private String replyToContId;

	private boolean needDisplay;

	private String fileContent;
	
	private long stateCode;
	
	private String compressPath;
	
	public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getStateCode() {
	    return stateCode;
	}

	
	public void setStateCode(long stateCode) {
	    this.stateCode = stateCode;
	}

	/**
	 * Set only by the one-argument constructor; the no-argument constructor leaves it null.
	 */
	private Context context;
	
	public FileTransferEntry() {
	}
	
	public FileTransferEntry(Context context) {
		this.context = context;
	}

	public int getChatType() {
		return chatType;
	}

	public String getContributionId() {
		return contributionId;
	}

	public int getDuration() {
		return duration;
	}

	public String getFileContent() {
		return fileContent;
	}

	public String getFileDownloadUrl() {
		return fileDownloadUrl;
	}

	public String getFileId() {
		return fileId;
	}

	public String getFileName() {
		return filename;
	}

    public long getFileValidity() {
        return fileValidity;
    }

    public String getFilehash() {
        return filehash;
    }

    public long getFilesize() {
		return filesize;
	}

	public String getFiletype() {
		return fileType;
	}

	public String getGlobalDate() {
		return globalDate;
	}

    public String getGlobalMsgId() {
		return globalMsgId;
	}

    public String getGlobalTransId() {
        return globalTransId;
    }

    public long getMessageID() {
		return messageId;
	}

	public boolean getNeedDisplay() {
		return needDisplay;
	}

	public String getPeerName() {
		return peerName;
	}

	public String getPeerUri() {
		return peerUri;
	}

	public long getProgress() {
		return progress;
	}

    public long getRecordId() {
        return recordId;
    }

    public String getReplyTo() {
		return replyTo;
	}

	public String getReplyToContId() {
		return replyToContId;
	}

	public int getServiceKind() {
		return serviceKind;
	}
	
	public int getStatus() {
		return status;
	}

	public long getThreadId() {
		return threadId;
	}

	public long getTransferId() {
        return transferId;
    }

    public int getTransferType() {
		return transferType;
	}

	public int getType() {
        return type;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit record id into an int the same way Long.hashCode does. For example,
        // recordId 0x100000002 gives 1 ^ 2 = 3.
        return (int) (recordId ^ (recordId >>> 32));
    }

    public void setChatType(int chatType) {
		this.chatType = chatType;
	}

	public void setContributionId(String contributionId) {
		this.contributionId = contributionId;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setFileContent(String fileContent) {
		this.fileContent = fileContent;
	}

	public void setFileDownloadUrl(String fileDownloadUrl) {
		this.fileDownloadUrl = fileDownloadUrl;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	public void setFileName(String filename) {
		this.filename = filename;
	}

    public void setFileValidity(long fileValidity) {
        this.fileValidity = fileValidity;
    }

    public void setFilehash(String filehash) {
        this.filehash = filehash;
    }

    public void setFilesize(long filesize) {
		this.filesize = filesize;
	}

	public void setFiletype(String fileType) {
		this.fileType = fileType;
	}

	public void setGlobalDate(String globalDate) {
		this.globalDate = globalDate;
	}

	public void setGlobalMsgId(String globalMsgId) {
		this.globalMsgId = globalMsgId;
	}

	public void setGlobalTransId(String globalTransId) {
        this.globalTransId = globalTransId;
    }

    public void setMessageID(long messageId) {
		this.messageId = messageId;
	}

	public void setNeedDisplay(boolean needDisplay) {
		this.needDisplay = needDisplay;
	}

	public void setPeerName(String peerName) {
		this.peerName = peerName;
	}

	public void setPeerUri(String peerUri) {
		this.peerUri = peerUri;
	}

	public void setProgress(long progress) {
		this.progress = progress;
	}

	/**
	 * Changing the record id changes both equality and hash. Do not change it while the entry is
	 * in a HashSet or is a HashMap key.
	 */
	public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
	}

	public void setReplyToContId(String replyToContId) {
		this.replyToContId = replyToContId;
	}

	public void setServiceKind(int type) {
	    this.serviceKind = type;
	}

    public void setStatus(int status) {
        this.status = status;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public void setTransferId(long transferId) {
        this.transferId = transferId;
    }

    public void setTransferType(int transferType) {
        this.transferType = transferType;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * True for the same object, or for any FileTransferEntry with an equal recordId. null and
     * other types give false because the instanceof check fails.
     */
    @Override
	public boolean equals(Object object) {

		if (object == this) {
			return true;
		}

		if (!(object instanceof FileTransferEntry)) {
			return false;
		}

		FileTransferEntry entry = (FileTransferEntry) object;

		return recordId == entry.getRecordId();
	};

	@Override
    public String toString() {

        // Prints only the record, thread and transfer ids, the file name, size, progress, download
        // URL, validity and transfer type. Peer, status and the other fields are left out.
        StringBuffer sb = new StringBuffer();

        sb.append("FileTransferEntry: ");
        sb.append("recordId=");
        sb.append(recordId);
        sb.append("; threadId=");
        sb.append(threadId);
        sb.append("; transferId=");
        sb.append(transferId);
        sb.append("; filename=");
        sb.append(filename);
        sb.append("; filesize=");
        sb.append(filesize);
        sb.append(";progress=");
        sb.append(progress);
        sb.append("; downloadUrl=");
        sb.append(fileDownloadUrl);
        sb.append(";validity=");
        sb.append(fileValidity);
        sb.append("; transferType=");
        sb.append(transferType);

        return sb.toString();
    }
}

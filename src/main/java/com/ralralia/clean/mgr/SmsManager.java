package com.ralralia.clean.mgr;

import android.content.Context;

import com.ralralia.clean.biz.SMSInformation;

import java.util.ArrayList;

/**
 * Works on the lists an SMS screen was given: conversations (folder = thread id, type = number of
 * messages) and messages. The lists are the screen's own, so entries found here can be removed
 * from them by identity. box 0 works on all boxes, 1 on received and 2 on sent messages.
 */
public class SmsManager {
	private final int box;
	private final SmsDataSource dataSource;
	private ArrayList categoryList = new ArrayList();
	private ArrayList messageList = new ArrayList();

	public SmsManager(Context context, int box, SmsDataSource dataSource) {
		this.box = box;
		this.dataSource = dataSource;
	}

	public void setCategoryData(ArrayList categories, ArrayList messages) {
		categoryList = categories != null ? categories : new ArrayList();
		messageList = messages != null ? messages : new ArrayList();
	}

	public void setMessageData(ArrayList messages) {
		messageList = messages != null ? messages : new ArrayList();
	}

	public ArrayList getCategoryList() {
		return categoryList;
	}

	/**
	 * The messages of one conversation.
	 */
	public ArrayList getMessages(String folder) {
		ArrayList list = new ArrayList();
		for (Object o : messageList) {
			if (sameFolder((SMSInformation) o, folder)) {
				list.add(o);
			}
		}
		return list;
	}

	/**
	 * The listed conversation of the entry's folder, or null.
	 */
	public SMSInformation findCategory(SMSInformation info) {
		if (info == null) {
			return null;
		}
		for (Object o : categoryList) {
			if (sameFolder((SMSInformation) o, info.getFolder())) {
				return (SMSInformation) o;
			}
		}
		return null;
	}

	/**
	 * The listed message with the entry's conversation, address and time, or null.
	 */
	public SMSInformation findMessage(SMSInformation info) {
		if (info == null) {
			return null;
		}
		for (Object o : messageList) {
			SMSInformation m = (SMSInformation) o;
			if (m == info || (sameFolder(m, info.getFolder()) && equal(m.getDate(), info.getDate())
					&& equal(m.getAddress(), info.getAddress()))) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Deletes a whole conversation from the store and the lists; returns the messages deleted.
	 */
	public int deleteCategory(SMSInformation info) {
		if (info == null) {
			return 0;
		}
		int count = dataSource.deleteConversation(info.getFolder(), box);
		if (count > 0) {
			removeByFolder(info.getFolder());
		}
		return count;
	}

	/**
	 * A listed message is deleted from the store and the lists, and its conversation's count goes
	 * down; returns the rows deleted. A conversation whose messages went on another screen has
	 * nothing left to delete here and gives 0.
	 */
	public int applyDeletion(SMSInformation info) {
		if (info == null || !messageList.contains(info)) {
			return 0;
		}
		int count = dataSource.deleteMessage(info);
		if (count > 0) {
			messageList.remove(info);
			SMSInformation category = findCategory(info);
			if (category != null) {
				category.setType(Math.max(0, category.getType() - 1));
			}
		}
		return count;
	}

	/**
	 * Drops a conversation and its messages from the lists.
	 */
	public void removeByFolder(String folder) {
		for (int i = categoryList.size() - 1; i >= 0; i--) {
			if (sameFolder((SMSInformation) categoryList.get(i), folder)) {
				categoryList.remove(i);
			}
		}
		for (int i = messageList.size() - 1; i >= 0; i--) {
			if (sameFolder((SMSInformation) messageList.get(i), folder)) {
				messageList.remove(i);
			}
		}
	}

	private static boolean sameFolder(SMSInformation info, String folder) {
		return equal(info.getFolder(), folder);
	}

	private static boolean equal(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}
}

package com.ralralia.clean.mgr;

import android.content.Context;

import com.ralralia.clean.biz.SMSInformation;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The privacy scan's view of the SMS store: every message, and one conversation entry per thread
 * (the newest message's address, name, time and body, with type = number of messages).
 */
public class SmsMessageManager {
	private final SmsDataSource dataSource;
	private ArrayList messageList = new ArrayList();
	private ArrayList categoryList = new ArrayList();

	public SmsMessageManager(Context context) {
		dataSource = new SmsDataSource(context);
		dataSource.open();
	}

	public void load() {
		messageList = new ArrayList(dataSource.queryMessages());
		LinkedHashMap<String, SMSInformation> threads = new LinkedHashMap<String, SMSInformation>();
		for (Object o : messageList) {
			SMSInformation message = (SMSInformation) o;
			SMSInformation thread = threads.get(message.getFolder());
			if (thread == null) {
				thread = new SMSInformation();
				thread.setFolder(message.getFolder());
				thread.setAddress(message.getAddress());
				thread.setContactName(message.getContactName());
				thread.setDate(message.getDate());
				thread.setBody(message.getBody());
				thread.setStatus(message.getStatus());
				thread.setServiceCenter(message.getServiceCenter());
				thread.setProtocol(message.getProtocol());
				thread.setType(0);
				threads.put(message.getFolder(), thread);
			}
			thread.setType(thread.getType() + 1);
		}
		categoryList = new ArrayList(threads.values());
	}

	/**
	 * The messages the SMS screen deleted are gone from the store; reading it again drops them
	 * from these lists and the counts.
	 */
	public void reload() {
		load();
	}

	public ArrayList getMessageList() {
		return messageList;
	}

	public ArrayList getCategoryList() {
		return categoryList;
	}

	/**
	 * Number of messages.
	 */
	public int getCount() {
		return messageList.size();
	}
}

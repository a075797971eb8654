/*
 * Gathers six browser and media counts from BrowserRecords and reports each as a LabelCountModel
 * with a short label. Each query runs in its own try block, so one failure leaves only that count
 * at 0. Counts of 0 or less send no event, so listeners see between zero and six events, always in
 * the order below.
 */
package com.ralralia.clean.lite.func.task;

import com.ralralia.clean.lite.func.model.LabelCountModel;
import com.ralralia.clean.lite.util.BrowserRecords;

public class BrowserDataTask extends ActionTask{

	public BrowserDataTask(String tid) {
		super(tid);
	}
	
	@Override
	protected Integer doAction() {
		int browseCount = 0; 
		try {
			browseCount = BrowserRecords.getHistoryCount();
		}catch(Exception e) {}
		if( browseCount > 0){
			LabelCountModel model = new LabelCountModel("Browse History", "browse history", browseCount);
			model.setLabel("browse");
			notifyEvent( model );
		}
		
		int searchCount = 0;
		try {
			searchCount = BrowserRecords.getSearchCount();
		}catch(Exception e) {}
		if( searchCount > 0){
			LabelCountModel model = new LabelCountModel("Search History", "search history", searchCount);
			model.setLabel("search");
			notifyEvent( model );
		}
		
		int chromeSearch = 0;
		try {
			chromeSearch = BrowserRecords.getChromeSearchCount();
		}catch(Exception e) {}
		if( chromeSearch > 0){
			LabelCountModel model = new LabelCountModel("Chrome Search History", "chrome search history", chromeSearch);
			model.setLabel("chrome search");
			notifyEvent( model );
		}
		
		int chromeBrowse = 0;
		try {
			chromeBrowse = BrowserRecords.getChromeHistoryCount();
		}catch(Exception e) {}
		if( chromeBrowse > 0){
			LabelCountModel model = new LabelCountModel("Chrome Browse History", "chrome browse history", chromeBrowse);
			model.setLabel("chrome browse");
			notifyEvent( model );
		}

		int bookMark = 0;
		try {
		bookMark = BrowserRecords.getBookmarkCount();
		}catch(Exception e) {}
		if( bookMark > 0){
			LabelCountModel model = new LabelCountModel("Browse Bookmark", "browse bookmark", bookMark);
			model.setLabel("bookmark");
			notifyEvent( model );
		}
		
		int photo = 0;
		try {
			// Both calls share one try, so if either throws, the photo total stays 0 and no photo
			// event is sent; for example 3 videos and 12 images give 15.
			photo = BrowserRecords.getVideoCount()+BrowserRecords.getImageCount();
		}catch(Exception e) {}
		if(  photo > 0){
			LabelCountModel model = new LabelCountModel("Photo", "photo", photo);
			model.setLabel("photo");
			notifyEvent( model );
		}
		
		return super.doAction();
	}
}

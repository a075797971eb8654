/*
 * Shreds each selected file on a background thread by overwriting it with random data and then
 * deleting it. It reports the result code to the activity's updateHandler.
 */
package com.ralralia.clean.lite.func;

import android.os.Message;

import com.ralralia.clean.lite.func.filepicker.crypto.FileShredder;

import java.io.File;
import java.util.Iterator;

class DeleteFilesThread extends Thread
{
	final CatalogueActivity activity;

	DeleteFilesThread(CatalogueActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		for (int i = 0; i < this.activity.selectedFiles.size(); ++i)
		{
			;
		}

		// The iterator lets each shredded file be removed from selectedFiles while looping, so
		// afterwards the list holds only the files that failed.
		Iterator<File> iterator = this.activity.selectedFiles.iterator();

		while (iterator.hasNext())
		{
			File file = iterator.next();
			if (FileShredder.overwriteWithRandom(file
					.getAbsolutePath()))
			{
				file.delete();
				iterator.remove();
				continue;
			}

			// Any failure sets 15. If every file succeeds, the message carries whatever taskResult
			// held before this thread ran.
			this.activity.taskResult = 15;
		}

		Message message = new Message();
		message.arg1 = this.activity.taskResult;
		this.activity.updateHandler.sendMessage(message);
	}
}

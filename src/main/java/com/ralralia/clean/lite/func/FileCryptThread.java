package com.ralralia.clean.lite.func;

import android.os.Message;

import com.ralralia.clean.lite.func.filepicker.crypto.DesCipher;

import java.io.File;

class FileCryptThread extends Thread
{
	final DeleteConfirmListener listener;

	FileCryptThread(DeleteConfirmListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		if (this.listener.activity.allUnlocked)
		{
			this.listener.activity.progress = 10;

			try
			{
				for (int i = 0; i < this.listener.activity.selectedFiles
						.size(); ++i)
				{
					if (!((File) this.listener.activity.selectedFiles
							.get(i)).isDirectory())
					{
						this.listener.activity.scanTask = new DesCipher(
								this.listener.activity.scanDialog.password);
						if (!this.listener.activity.scanTask
								.encryptFile(
										((File) this.listener.activity.selectedFiles
												.get(i)).getAbsolutePath(),
										((File) this.listener.activity.selectedFiles
												.get(i)).getAbsolutePath()
												+ ".cwlock"))
						{
							this.listener.activity.progress = 11;
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			this.listener.activity.progress = 12;

			try
			{
				for (int i = 0; i < this.listener.activity.selectedFiles
						.size(); ++i)
				{
					if (!((File) this.listener.activity.selectedFiles
							.get(i)).isDirectory())
					{
						String path = ((File) this.listener.activity.selectedFiles
								.get(i)).getAbsolutePath();
						if (path != null && path.length() > 0)
						{
							// the decrypted file is the path without its last extension
							int dotIndex = path.lastIndexOf(46);
							if (dotIndex > -1 && dotIndex < path.length())
							{
								String targetPath = path.substring(0, dotIndex);
								this.listener.activity.scanTask = new DesCipher(
										this.listener.activity.scanDialog.password);
								if (!this.listener.activity.scanTask
										.decryptFile(
												((File) this.listener.activity.selectedFiles
														.get(i))
														.getAbsolutePath(),
												targetPath))
								{
									this.listener.activity.progress = 13;
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		Message message = new Message();
		message.arg1 = this.listener.activity.progress;
		this.listener.activity.updateHandler.sendMessage(message);
	}
}

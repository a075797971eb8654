/*
 * Encrypts or decrypts every selected regular file on a background thread, using the password from
 * the activity's password dialog. It sets the activity's taskResult and sends it to updateHandler
 * when done.
 */
package com.ralralia.clean.lite.func;

import android.os.Message;

import com.ralralia.clean.lite.func.filepicker.crypto.DesCipher;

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
		// allUnlocked picks the mode: true encrypts and false decrypts.
		if (this.listener.activity.allUnlocked)
		{
			// The result starts as success and changes to 11 if any file fails. The last failure
			// decides the code.
			this.listener.activity.taskResult = 10;

			try
			{
				for (int i = 0; i < this.listener.activity.selectedFiles
						.size(); ++i)
				{
					// Directories are skipped, so only plain files directly in the selection are
					// processed.
					if (!this.listener.activity.selectedFiles
							.get(i).isDirectory())
					{
						this.listener.activity.cipher = new DesCipher(
								this.listener.activity.passwordDialog.password);
						// The output is written beside the source with .cwlock appended, so
						// /sdcard/a.txt becomes /sdcard/a.txt.cwlock. This method does not remove
						// the source.
						if (!this.listener.activity.cipher
								.encryptFile(
										this.listener.activity.selectedFiles
												.get(i).getAbsolutePath(),
										this.listener.activity.selectedFiles
												.get(i).getAbsolutePath()
												+ ".cwlock"))
						{
							this.listener.activity.taskResult = 11;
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
			// Decryption starts as success (12) and becomes 13 if any file fails to decrypt.
			this.listener.activity.taskResult = 12;

			try
			{
				for (int i = 0; i < this.listener.activity.selectedFiles
						.size(); ++i)
				{
					if (!this.listener.activity.selectedFiles
							.get(i).isDirectory())
					{
						String path = this.listener.activity.selectedFiles
								.get(i).getAbsolutePath();
						if (path != null && path.length() > 0)
						{
							// the decrypted file is the path without its last extension
							int dotIndex = path.lastIndexOf('.');
							// /sdcard/a.txt.cwlock becomes /sdcard/a.txt. A path with no dot is
							// skipped and still counts as success.
							if (dotIndex > -1 && dotIndex < path.length())
							{
								String targetPath = path.substring(0, dotIndex);
								this.listener.activity.cipher = new DesCipher(
										this.listener.activity.passwordDialog.password);
								if (!this.listener.activity.cipher
										.decryptFile(
												this.listener.activity.selectedFiles
														.get(i)
														.getAbsolutePath(),
												targetPath))
								{
									this.listener.activity.taskResult = 13;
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

		// This message is always sent, including after an exception, so the loading dialog can
		// close.
		Message message = new Message();
		message.arg1 = this.listener.activity.taskResult;
		this.listener.activity.updateHandler.sendMessage(message);
	}
}

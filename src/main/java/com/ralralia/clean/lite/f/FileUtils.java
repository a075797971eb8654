/*
 * Static helpers for file work: recursive delete, byte copy, move built on copy, and rename;
 * builders and launchers for ACTION_VIEW intents chosen by file type; extension checks; and video
 * thumbnails. moveFile walks a directory tree and calls copyFile for each regular file, deleting
 * sources afterwards when isDel is set. openDocument and openApk pick one of the create*Intent
 * builders by lower-cased suffix and then start it. The file operations, the open* launchers and
 * the thumbnail helper catch what they throw and print it, reporting failure through int or
 * boolean codes or a null result.
 */
package com.ralralia.clean.lite.f;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * * 删除目录(文件夹)以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     *
     * @return 0为删除成功，-1为不存在或出错，-2为删除失败
     */
    public static int delete(String sPath) {
        int result = -1;
        try {
            File f = new File(sPath); // 判断目录或文件是否存在
            if (!f.exists()) {
            } else {
                // Children go first because File.delete removes only empty directories; if
                // listFiles returns null the directory's own delete is still attempted.
                if (f.isDirectory()) { // 为目录时先删除目录下的文件
                    File delFile[] = f.listFiles();
                    if (delFile != null) {
                        int i = delFile.length;
                        for (int j = 0; j < i; j++) {
                            // Each child's return code is ignored, so a failure deep inside
                            // surfaces only through this directory's own delete.
                            delete(delFile[j].getAbsolutePath());
                        }
                    }
                }
                // A directory that still holds a child that could not be removed is not empty, so
                // its delete fails and -2 is returned.
                if (!f.delete()) {
                    result = -2;
                } else {
                    result = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static int copyFile(String oldPath, String newPath) {
        // Returns 0 on success and -1 on any exception, for example a missing source or a missing
        // parent folder for newPath.
        int result = 0;
        try {
            int byteread = 0; // 读取的字节数
            InputStream in = null;
            OutputStream out = null;

            in = new FileInputStream(oldPath);
            // FileOutputStream creates newPath or truncates an existing file of that name, so an
            // earlier copy there is overwritten.
            out = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];

            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((byteread = in.read(buffer)) > 0) {
                out.write(buffer, 0, byteread);
            }
            in.close();
            out.close();
        } catch (Exception e) {
            result = -1;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 移动文件或文件夹
     *
     * @param path 需要移动的文件夹
     * @param targetPath 移动的目标地址
     * @param isDel 是否移动,true为移动
     *
     * @return 0为成功，-1为源文件地址不存在或出错，-4为删除源文件夹失败
     */
    public static int moveFile(String path, String targetPath, boolean isDel) {
        int result = 0;
        try {
            File file = new File(path);
            if (!file.exists()) {
                result = -1;
            } else {
                // Example: moving /a/dir into /b creates /b if needed, then /b/dir; each child is
                // moved into that folder, so /a/dir/x.txt lands at /b/dir/x.txt and a subfolder
                // repeats the same steps one level down.
                if (file.isDirectory()) {// 文件夹，递归移动其中的文件
                    File targetFile = new File(targetPath);
                    if (!targetFile.exists()) {
                        targetFile.mkdirs();
                    }
                    // If listFiles returns null here, the loop below throws and the catch reports
                    // -1.
                    File files[] = file.listFiles();
                    String fileName = file.getName();

                    File targteFile = new File(targetPath + "/" + fileName);
                    if (!targteFile.exists()) {
                        targteFile.mkdir();
                    } else {// 如果已存在，则重新建立文件夹
                        // When /b/dir is taken the copy goes to /b/dir(1); if that exists too it
                        // is reused as is, so the moved entries join whatever it already holds.
                        targteFile = new File(targetPath + "/" + fileName + "(1)");
                        if (!targteFile.exists()) {
                            targteFile.mkdir();
                        }

                    }

                    for (int i = 0; i < files.length; i++) {

                        String srcFilePath = files[i].getAbsolutePath();
                        String targeFile = targetPath + "/" + targteFile.getName();
                        // result is overwritten on each pass, so after the loop it holds only the
                        // last child's code; an empty folder leaves it at 0.
                        result = moveFile(srcFilePath, targeFile, isDel);
                    }
                } else {
                    // A regular file is copied into targetPath under its own name; for a top-level
                    // file no folder is created, so targetPath must already exist or copyFile
                    // returns -1.
                    String targeFile = targetPath + "/" + file.getName();
                    result = copyFile(path, targeFile);
                }
                // With isDel a directory is deleted whatever its children returned, but a file
                // only after a successful copy; without isDel the source is left in place and the
                // call acts as a copy.
                if (isDel && (file.isDirectory() || result == 0)) {
                    // 删除文件
                    if (!file.delete()) {
                        result = -4;
                    }
                }

            }

        } catch (Exception e) {
            result = -1;
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 打开txt文档
     *
     * @param path txt文件的路径
     * @param isLocal 为true时直接将路径解析为Uri，否则按文件路径生成Uri
     */
    public static Intent createTextIntent(String path, boolean isLocal) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With isLocal true the string is parsed as a URI unchanged, so it must already carry its
        // scheme; otherwise Uri.fromFile builds a file URI from the path.
        if (isLocal) {
            Uri uri = Uri.parse(path);
            intent.setDataAndType(uri, "text/plain");
        } else {
            Uri uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, "text/plain");
        }
        return intent;
    }

    /**
     * 打开图片文件
     */
    public static void openImage(String path, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.parse("file://" + path);
            intent.setDataAndType(uri, "image/*");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开pdf文件
     *
     * @param path pdf地址
     */
    public static Intent createPdfIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a Context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    /**
     * 打开音频文件
     */

    public static void openAudio(String path, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + path), "audio/*");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 重命名操作
     *
     * @param oldPath 原来的文件地址
     * @param newPath 新的文件地址
     */
    public static boolean renameFile(String oldPath, String newPath) {
        boolean result = false;
        try {
            File file = new File(oldPath);
            // renameTo reports most failures, such as a missing source or a move across file
            // systems, by returning false rather than throwing.
            result = file.renameTo(new File(newPath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 打开word文档
     *
     * @param path doc文件的路径
     */
    public static Intent createWordIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/msword");
        return intent;
    }

    /**
     * 打开视频文件
     */
    public static void openVideo(String path, Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(new File(path));
            String type = "";
            // The lower-cased suffix picks the subtype, so clip.MP4 gives video/mp4; any other
            // suffix leaves the type as video/ with nothing after it.
            if (path.toLowerCase().endsWith(".mp4")) {
                type = "mp4";
            } else if (path.toLowerCase().endsWith(".3gp")) {
                type = "3gp";
            } else if (path.toLowerCase().endsWith(".mov")) {
                type = "mov";
            } else if (path.toLowerCase().endsWith(".wmv")) {
                type = "wmv";
            }
            intent.setDataAndType(uri, "video/" + type);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开excel文档
     *
     * @param path excel文件的路径
     */
    public static Intent createExcelIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.ms-excel");
        return intent;
    }

    /**
     * 打开文档分发
     */
    public static void openDocument(String path, Context context) {
        try {
            Intent intent = new Intent();
            // A path matching none of these suffixes starts the plain Intent created above, with
            // no action or data; any exception from startActivity is caught and printed.
            if (path.toLowerCase().endsWith(".pdf")) {
                intent = createPdfIntent(path);
            } else if (path.toLowerCase().endsWith(".txt")) {
                // Passes isLocal false, so the URI is built from the file path.
                intent = createTextIntent(path, false);
            } else if (path.toLowerCase().endsWith(".doc")) {
                intent = createWordIntent(path);
            } else if (path.toLowerCase().endsWith(".xls")) {
                intent = createExcelIntent(path);
            } else if (path.toLowerCase().endsWith(".ppt")) {
                intent = createPowerPointIntent(path);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开ppt文档
     *
     * @param path ppt文件的路径
     */
    public static Intent createPowerPointIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        return intent;
    }

    /**
     * 打开apk文件
     */
    public static void openApk(String path, Context context) {
        try {
            Intent intent = new Intent();
            // Only a path ending in .apk in any case gets the package intent; otherwise the plain
            // Intent is started.
            if (path.toLowerCase().endsWith(".apk")) {
                intent = createApkIntent(path);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开APK程序代码
     *
     * @param path apk文件路径
     */

    public static Intent createApkIntent(String path) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(android.content.Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(new File(path));
        // The package-archive MIME type is what routes this view intent to the system package
        // installer.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        return intent;

    }

    public static String getFileExtension(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            // Takes the text after the last dot, lower-cased: /a/b.Tar.GZ gives gz, /a.b/c gives
            // b/c, and a null or empty path or one without a dot gives an empty string.
            int extIndex = filePath.lastIndexOf(".");
            if (extIndex != -1) {
                return filePath.substring(extIndex + 1).toLowerCase();
            }
        }
        return "";
    }

    public static boolean isImageFile(String filePath) {
        boolean isImage = false;
        String ext = getFileExtension(filePath);
        if (ext != null) {
            // Matching is exact on the lower-cased extension, so photo.JPG counts but photo.webp
            // does not.
            isImage = ext.equals("jpg") || ext.equals("gif") || ext.equals("png") || ext.equals("jpeg") || ext.equals("bmp")
                    || ext.equals("wbmp") || ext.equals("ico") || ext.equals("jpe");
        }
        return isImage;
    }

    public static boolean isVideoFile(String filePath) {
        boolean isVideo = false;
        String ext = getFileExtension(filePath);
        if (ext != null) {
            // These are the same four extensions openVideo maps to a video MIME subtype.
            isVideo = ext.equals("mp4") || ext.equals("3gp") || ext.equals("mov") || ext.equals("wmv");
        }
        return isVideo;

    }

    public static Bitmap getVideoThumbnail(String videoPath) {
        // Stays null when anything is thrown while decoding or scaling, including an out-of-memory
        // error, since the catch takes Throwable.
        Bitmap videoThumb = null;
        try {
            // 获得视频文件的缩略图
            final Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
                    MediaStore.Video.Thumbnails.MINI_KIND);
            // 将截图缩放为宽512、高384的缩略图，并回收原图
            videoThumb = ThumbnailUtils.extractThumbnail(bitmap, 512, 384,
                    ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return videoThumb;

    }
}

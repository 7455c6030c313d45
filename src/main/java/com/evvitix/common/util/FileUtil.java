/*
 * Keeps file paths under one root directory and provides helpers to fetch images over HTTP, resize
 * bitmaps, and create, check, delete, rename, read and copy files. The constructor sets the static
 * mRootPath, so it must run before any static helper that builds a path from mRootPath.
 * downImgByFullPath chains getImage, then readStream, then makeNewFile, and writes a PNG. The copy
 * method walks a directory recursively and hands each file to copySdcardFile, which writes under
 * mRootPath + "download/".
 */
package com.evvitix.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文件相关操作
 */
public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * Ends with "/" and is set only by the constructor; until then it is null, and string
     * concatenation would turn it into the text "null".
     */
    private static String mRootPath;

    /**
     * Static, so each new FileUtil overwrites the value set by the one before it.
     */
    public static String PATH_ROOT = null;

    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/temp.jpg";

    public static Uri IMAGE_URI;

    /**
     * Although this is an instance constructor, it only sets static fields, so the latest
     * construction decides the root for all callers.
     */
    public FileUtil(String pathRoot) {
        PATH_ROOT = pathRoot;
        // Uses external storage when it is mounted; otherwise it falls back to the system root
        // directory, with the same PATH_ROOT folder under it.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mRootPath = Environment.getExternalStorageDirectory().toString() + "/" + PATH_ROOT
                    + "/";
        } else {
            mRootPath = Environment.getRootDirectory().toString() + "/" + PATH_ROOT + "/";
        }

        IMAGE_URI = Uri.parse(IMAGE_FILE_LOCATION);
    }

    public static String getRootPath() {
        return mRootPath;
    }

    /**
     * Returns true only after the bitmap has been written. A failed download, undecodable bytes,
     * or any exception or OutOfMemoryError leaves the result false, because both are caught and
     * logged rather than thrown.
     */
    public static boolean downImgByFullPath(String strUrl, String strFileName) {
        boolean result = false;
        Bitmap bm = null;

        try {
            Log.i(TAG, "downImgByFullPath() 下载图片 strUrl：" + strUrl + "  strFileName："
                    + strFileName);
            String strRandomFilePath = "";
            boolean isRandomFile = false;
            // getImage returns null for a non-200 response, and then bm stays null so nothing is
            // written.
            byte[] data = getImage(strUrl);
            if (data != null) {
                bm = BitmapFactory.decodeByteArray(data, 0, data.length); // 位图
            }

            if (bm != null) {
                if (null == mRootPath) {
                    Log.e(TAG, "根目录为null  mRootPath is null!");
                }
                String fullPath = mRootPath + strFileName; // 全路径
                // Everything after the last '.' is replaced with '+'. For example, with a root of
                // "/r/" and strFileName "ads/a.jpg", the path becomes "/r/ads/a.+". If there is no
                // '.', substring(0, -1) throws and the catch block returns false.
                String filePath = fullPath.substring(0, fullPath.lastIndexOf(".")) + ".+";
                File file = new File(filePath);
                if (!file.exists()) {
                    // The return value is ignored; the FileOutputStream on the next step creates
                    // the file anyway once its folders exist.
                    makeNewFile(filePath);
                }

                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(file, false));
                // Saved as PNG whatever the extension was.
                bm.compress(Bitmap.CompressFormat.PNG, 80, bos);
                bos.flush();
                bos.close();
                bm = null;
                if (isRandomFile) {
                    if (file.exists()) {
                        result = rename(strRandomFilePath, filePath);
                    }
                } else {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取指定URL的图片
     * 
     * @param path
     *            URL地址
     * @return 图片的byte数组
     * @throws Exception
     */
    public static byte[] getImage(String path) throws Exception {
        // 查找字符串是否包含中文字符
        Pattern pt = Pattern.compile("[\u4e00-\u9fa5]");
        // Each CJK character is URL-encoded across the whole path. The matcher keeps scanning the
        // original string, so a repeated character is encoded by its first match, and later
        // replaceAll calls for it change nothing.
        Matcher matcher = pt.matcher(path);
        System.out.println("path:" + path);
        while (matcher.find()) {
            System.out.println("--------------->" + matcher.group());
            path = path.replaceAll(matcher.group(), URLEncoder.encode(matcher.group()));
            System.out.println("--------------->" + URLEncoder.encode(matcher.group()));
        }
        System.out.println(path);
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();// 打开http连接
        // Only the connect timeout is set, at 5 * 1000 = 5000 ms.
        conn.setConnectTimeout(5 * 1000);// 连接超时
        conn.setRequestMethod("GET");
        // The stream is opened before the status is checked; the finally block closes it and
        // disconnects whether or not the code is HTTP_OK.
        InputStream inStream = conn.getInputStream();// 通过输入流
        try {
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {// 得到图片的二进制数据
                return readStream(inStream);
            }
        } finally {
            inStream.close();
            conn.disconnect();
        }
        return null;
    }

    /**
     * 从输入流中获取字节数组
     * 
     * @param inStream
     * @return
     * @throws Exception
     */
    public static byte[] readStream(InputStream inStream) throws Exception {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        // Copies in 1024-byte chunks until read returns -1, then closes both streams, including
        // the caller's input stream.
        while ((len = inStream.read(buffer)) != -1) {
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }

    /**
     * bitmap压缩
     * 
     * @param sourceBitmap
     * @param newWidth
     * @param newHeight
     */
    public static Bitmap resizeBitmap(Bitmap sourceBitmap, int newWidth, int newHeight) {
        Bitmap result = sourceBitmap;

        int oldWidth = sourceBitmap.getWidth();
        int oldHeight = sourceBitmap.getHeight();

        // Nothing need to resize.
        if (oldWidth < newWidth && oldHeight < newHeight) {
            result = sourceBitmap;
        } else {
            int width = oldWidth;
            int height = oldHeight;
            // First the bitmap is scaled to the target width, keeping the aspect ratio. For a
            // 900x600 source and 450x450 target, lg = 2.0 and height = floor(600/2.0) = 300,
            // giving 450x300 with no crop.
            if (oldWidth > newWidth) {
                width = newWidth;
                double lg = (oldWidth * 1.0d) / (newWidth * 1.0d);
                height = (int) Math.floor(oldHeight / lg);
                result = Bitmap.createScaledBitmap(sourceBitmap, width, height, false);
            }
            // Next, anything too tall is cropped from the top instead of scaled. For a 400x900
            // source, the width stays 400 and a 400x450 region is cut from the top of the source.
            if (height > newHeight) {
                height = newHeight;
                result = Bitmap.createBitmap(result, 0, 0, width, height);
            }

        }
        return result;
    }

    /**
     * bitmap转化为输入流
     * 
     * @param bm
     * @return
     */
    public static InputStream Bitmap2IS(Bitmap bm) {
        InputStream sbs;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        // Fits the bitmap inside 450x450 and encodes it as PNG into memory, so the returned stream
        // needs no file.
        resizeBitmap(bm, 450, 450).compress(Bitmap.CompressFormat.PNG, 100, baos);
        sbs = new ByteArrayInputStream(baos.toByteArray());
        return sbs;
    }

    /**
     * 判断文件是否存在
     * 
     * @param pFilePath
     * @return
     * 
     */
    public static boolean isExists(String pFilePath) {
        // Null or empty yields false; otherwise the path is taken relative to mRootPath.
        if ((null == pFilePath) || pFilePath.equals("")) {
            return false;
        }
        File file = new File(mRootPath + pFilePath);
        return file.exists();
    }

    /**
     * 删除文件
     * 
     * @param pFilePath
     * @return
     * 
     */
    public static boolean deleteFile(String pFilePath) {
        if ((null == pFilePath) || pFilePath.equals("")) {
            return false;
        }

        File file = new File(mRootPath + pFilePath);
        return file.delete();
    }

    /**
     * The source is relative to mRootPath, but the target is used as given, so callers pass a full
     * target path. An existing target is deleted first so renameTo can take its place.
     */
    public static boolean rename(String pFromFilePath, String pToFilePath) {
        if ((null == pFromFilePath) || pFromFilePath.equals("") || (null == pToFilePath)
                || pToFilePath.equals("")) {
            return false;
        }

        File toFile = new File(pToFilePath);
        if (toFile.exists()) {
            toFile.delete();
        }

        File fromFile = new File(mRootPath + pFromFilePath);
        return fromFile.renameTo(new File(pToFilePath));
    }

    /**
     * 按路径逐级创建文件
     * 
     * @param pFilePath
     * @return
     * @throws IOException
     * 
     */
    public static boolean makeNewFile(String pFilePath) throws IOException {
        // Splits on "/" and creates each missing folder with mkdir, making only the last segment a
        // file. It returns true only when that file is newly created, so it returns false for a
        // file that already exists.
        if (pFilePath.equals("")) {
            return false;
        }
        System.out.println("file:" + pFilePath);
        String[] arrayFile = pFilePath.split("/");
        File file = null;
        boolean result = false;
        for (int i = 0; i < arrayFile.length; i++) {
            file = new File(file, arrayFile[i]);
            if (!file.exists()) {
                if (i < (arrayFile.length - 1)) {
                    file.mkdir();
                } else {
                    if (file.createNewFile()) {
                        result = true;
                    }
                }
            }
        }

        return result;
    }

    /***
     * 读取文本文件
     * 
     * @param path
     * @return
     * @throws IOException
     */
    public static String readtxt(String path) throws IOException {
        // Lines are joined with their line breaks removed, and an empty file gives "".
        BufferedReader br = new BufferedReader(new FileReader(path));
        String line = br.readLine();
        String content = "";
        while (line != null) {
            content += line;
            line = br.readLine();
        }
        br.close();
        return content;
    }

    /**
     * 以路径方式创建文件（包括文件夹）
     * 
     * @param pFilePath
     * @return
     */
    public static File createNewFile(String pFilePath) throws IOException {
        if (pFilePath.equals("")) {
            return null;
        }

        // A path that does not already start with mRootPath gets it added in front.
        if (pFilePath.indexOf(mRootPath) != 0) {
            pFilePath = mRootPath + pFilePath;
        }

        String[] arrayFile = pFilePath.split("/");
        File file = null;
        for (int i = 0; i < arrayFile.length; i++) {
            file = new File(file, arrayFile[i]);
            if (!file.exists()) {
                if (i < (arrayFile.length - 1)) {
                    file.mkdir();
                } else {
                    // Returns the file only when it was newly created. An empty path, an existing
                    // file, or a failed creation all give null.
                    if (file.createNewFile()) {
                        return file;
                    }
                }

            }
        }

        return null;
    }

    /**
     * 复制文件夹，及其目录下的所有文件
     * 
     * @param fromFile
     * @param toFile
     * @return
     */
    public static int copy(Context context, String fromFile, String toFile) {

        File root = new File(fromFile);
        if (!root.exists()) {
            return -1;
        }

        File[] currentFiles;
        currentFiles = root.listFiles();
        File targetDir = new File(toFile);
        if (!targetDir.exists()) {
            // Creates toFile as given, while each file is written by copySdcardFile under
            // mRootPath + "download/" + toFile.
            targetDir.mkdirs();
        }
        // Subfolders recurse with "/" appended to both paths, so the names nest the same way on
        // each side.
        for (int i = 0; i < currentFiles.length; i++) {
            if (currentFiles[i].isDirectory()) {
                copy(context, currentFiles[i].getPath() + "/",
                        toFile + currentFiles[i].getName() + "/");
            } else {
                copySdcardFile(context, currentFiles[i].getPath(), toFile + currentFiles[i].getName());
            }
        }
        return 0;
    }

    /**
     * 复制单个文件
     * 
     * @param oldPath
     *            String 原文件路径
     * @param newPath
     *            String 复制后路径
     * @return 0 成功，-1 失败
     */
    public static int copySdcardFile(final Context context, String oldPath, String newPath) {

        // The source is oldPath, taken as relative to mRootPath unless it already starts with it
        // (as copy passes it), and the destination is mRootPath + "download/" + newPath. A toast
        // reports the outcome.
        try {
            InputStream fosfrom = new FileInputStream(oldPath.indexOf(mRootPath) == 0 ? oldPath : mRootPath + oldPath);
            String saveFileUrl = mRootPath + "download/" + newPath; // 保存地址
            int byteread = 0;
            // If the target already exists, makeNewFile returns false, so the copy returns -1
            // without a toast.
            if (FileUtil.makeNewFile(saveFileUrl)) {
                OutputStream fosto = new FileOutputStream(saveFileUrl);
                byte bt[] = new byte[1024];
                // Copies in 1024-byte chunks until read returns nothing more.
                while ((byteread = fosfrom.read(bt)) > 0) {
                    fosto.write(bt, 0, byteread);
                }
                fosfrom.close();
                fosto.close();
                SystemUtil.showToast(context, "图片保存在" + saveFileUrl);
            } else {
                fosfrom.close();
                return -1;
            }
        } catch (Exception e) {
            SystemUtil.showToast(context, "保存失败");
            return -1;
        }

        return 0;

    }
}

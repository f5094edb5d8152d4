/*
 * Stand-in for the COS v4 upload SDK's client (not the real SDK; no registry serves it). putObject
 * stores the file in a local folder instead of the cloud, reporting progress, then success with the
 * file's access URL, or failure; cancelTask stops an upload between two blocks.
 * The folder is the system property "cos.standin.dir" (default: cos under java.io.tmpdir); the
 * access URL is the property "cos.standin.url" followed by /bucket/path, or else the stored file's
 * file: URL.
 */
package com.tencent.cos;

import android.content.Context;

import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class COSClient {

    private static final int BLOCK_SIZE = 64 * 1024;

    private final Set<Integer> cancelled = ConcurrentHashMap.newKeySet();

    public COSClient(Context context, String appid, COSClientConfig config, String secretId) {
    }

    /**
     * Runs the upload on the calling thread; the listener hears of it before this returns.
     */
    public PutObjectResult putObject(PutObjectRequest request) {
        IUploadTaskListener listener = request.getListener();
        PutObjectResult result = new PutObjectResult();
        File source = new File(request.getSrcPath() == null ? "" : request.getSrcPath());
        File target = new File(new File(System.getProperty("cos.standin.dir",
                new File(System.getProperty("java.io.tmpdir"), "cos").getPath()), request.getBucket()),
                request.getCosPath());
        if (!source.isFile()) {
            return fail(request, result, -1, "no such file: " + source);
        }
        if ("1".equals(request.getInsertOnly()) && target.exists()) {
            return fail(request, result, -2, "file exists: " + request.getCosPath());
        }
        long total = source.length();
        long done = 0;
        target.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] block = new byte[BLOCK_SIZE];
            for (int read; (read = in.read(block)) > 0; ) {
                if (cancelled.remove(request.getRequestId())) {
                    out.close();
                    target.delete();
                    result.code = -3;
                    result.msg = "cancelled";
                    if (listener != null) {
                        listener.onCancel(request, result);
                    }
                    return result;
                }
                out.write(block, 0, read);
                done += read;
                if (listener != null) {
                    listener.onProgress(request, done, total);
                }
            }
        } catch (IOException e) {
            target.delete();
            return fail(request, result, -1, e.getMessage());
        }
        String base = System.getProperty("cos.standin.url");
        result.code = 0;
        result.msg = "SUCCESS";
        result.accessUrl = base == null ? target.toURI().toString()
                : base + "/" + request.getBucket() + "/" + request.getCosPath();
        if (listener != null) {
            listener.onSuccess(request, result);
        }
        return result;
    }

    /**
     * The upload with this id stops before its next block and reports onCancel.
     */
    public boolean cancelTask(int requestId) {
        return cancelled.add(requestId);
    }

    private static PutObjectResult fail(PutObjectRequest request, PutObjectResult result, int code, String msg) {
        result.code = code;
        result.msg = msg;
        if (request.getListener() != null) {
            request.getListener().onFailed(request, result);
        }
        return result;
    }
}

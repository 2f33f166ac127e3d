/*
 * Request body wrapper that passes the content type, length and bytes of a delegate body through a
 * counting sink. After each chunk is written it reports the running byte total and the total
 * length to a listener.
 */
package com.evbevik.android.post.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class UploadRequestBody extends RequestBody {

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Must be set before use, because contentType, contentLength and writeTo all read it.
     */
    protected RequestBody delegate;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public UploadRequestBody() {
    }

    public UploadRequestBody(RequestBody delegate, ProgressListener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // An IOException is printed and turned into -1, which OkHttp treats as an unknown length.
        try {
            return delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // A new counting sink is made on each write, so if the body is written a second time the
        // count starts again from zero.
        countingSink = new CountingSink(sink);
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        //写入
        delegate.writeTo(bufferedSink);
        //一定要调用flush，不调用上传长度会小于实际长度,因为要保证缓冲区的数据全部进入到接收端
        bufferedSink.flush();

    }

    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // Bytes are counted only after the delegate write succeeds, so a failed chunk is not
            // counted.
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (listener != null) {
                // The total is asked of the delegate on every chunk and can be -1. For a
                // 20000-byte body, the last report after the flush is 20000 of 20000.
                listener.onRequestProgress(bytesWritten, UploadRequestBody.this.contentLength());
            }
        }
    }

    /**
     * 用于记录上传文件的进度
     */
    public interface ProgressListener {

        /**
         * @param bytesWritten 已经上传的长度
         * @param contentLength 文件总长度
         */
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}

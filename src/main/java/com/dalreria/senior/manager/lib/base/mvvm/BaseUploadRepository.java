/*
 * Uploads local image or video paths through BaseRepository's uplaod and reports back to a
 * CallBack. upload runs the work in a Flowable on the IO scheduler and observes it on the Android
 * main thread. For images with compress set, compressImage first walks the paths one at a time,
 * swapping files over 3 MiB for compressed copies, and then emits the list. The subscriber picks
 * an UploadBean list or a StringBuffer as uplaod's accumulator, and the other public methods fill
 * in the flags.
 */
package com.dalreria.senior.manager.lib.base.mvvm;

import com.guoxiaoxing.phoenix.compress.picture.internal.PictureCompressor;
import com.dalreria.comm.library.emum.UploadType;
import com.dalreria.comm.library.entitys.UploadBean;
import com.dalreria.comm.library.live.BaseRepository;
import com.dalreria.comm.library.live.RxResult;
import com.dalreria.comm.library.live.interfaces.CallBack;
import com.prinolor.app.lib.network.exception.ApiException;
import com.prinolor.app.lib.network.exception.CodeException;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableTransformer;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.prinolor.android.utils.RxFileTool;
import org.prinolor.android.utils.RxTool;

public class BaseUploadRepository extends BaseRepository {
    /**
     * Ends a compressImage run: onSuccess once every path is handled, or onError on the first
     * failure, after which no further paths are processed.
     */
    interface UploadCompressListener {
        void onSuccess();

        void onError(Throwable e);
    }

    /**
     * Consumes imgList from the front with one recursive call, and one stack frame, per path, so
     * the list it is given ends up empty. For [a (5 MB), b (1 MB)], a is compressed and its copy
     * added, leaving [b]; b is under the limit and added as is; the list is now empty, so
     * onSuccess fires with resultList holding [a', b].
     */
    private void compressImage(List<String> imgList, List<String> resultList, UploadCompressListener listener) {
        // get(0) needs a non-empty list; upload only calls in after checking that size > 0.
        String pic = imgList.get(0);
        boolean isbigger = fileSize(pic);
        if (isbigger) {
            try {
                File picFile = new File(pic);
                // Compresses synchronously into the DCIM directory, and the copy's path replaces
                // the original in the result. An IOException ends the run through onError.
                File destFile = PictureCompressor.with(RxTool.getContext())
                        .savePath(RxFileTool.getDcimPath().getPath())
                        .load(picFile)
                        .get();
                if (destFile != null) {
                    resultList.add(destFile.getAbsolutePath());
                    imgList.remove(0);
                    if (imgList.size() > 0) {
                        compressImage(imgList, resultList, listener);
                    } else {
                        listener.onSuccess();
                    }
                } else {
                    listener.onError(new ApiException(new Throwable()));
                }
            } catch (IOException e) {
                listener.onError(e);
            }
        } else {
            resultList.add(pic);
            imgList.remove(0);
            if (imgList.size() > 0) {
                compressImage(imgList, resultList, listener);
            } else {
                listener.onSuccess();
            }
        }
    }

    private boolean fileSize(String path) {
        // True only for files larger than 3 MiB (3 × 1024 × 1024 bytes); a file of exactly that
        // size is kept uncompressed.
        return RxFileTool.getFileAllSize(path) > 3145728;
    }

    /**
     * Compression and other upstream work run on the IO scheduler, and the subscriber's onNext and
     * onError below run on the main thread.
     */
    public static <T> FlowableTransformer<T, T> io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 上传图片或者视频
     *
     * @param b   图片类型
     * @param d   回调
     * @param img 图片list文件路径
     */
    public void upload(UploadType b, List<String> img, boolean compress, boolean oldBean, CallBack d) {
        // Nothing happens, and no callback fires, when the list is null or empty.
        if (img != null && img.size() > 0) {
            // Registered with addDisposable so BaseRepository can dispose it. Each call emits one
            // list, and the emitter is never completed.
            addDisposable(Flowable.<List<String>>create(emitter -> {
                        List<String> imgList = new ArrayList<>();
                        UploadCompressListener listener = new UploadCompressListener() {
                            @Override
                            public void onSuccess() {
                                emitter.onNext(imgList);

                            }

                            @Override
                            public void onError(Throwable e) {
                                emitter.onError(e);
                            }
                        };
                        // Only images go through compression, and only when compress is set.
                        // Other files are uploaded as they are.
                        if (compress && b.getEcode() == UploadType.IMAGE.getEcode()) {
                            // Passes the caller's own list, which compressImage empties as it
                            // goes.
                            compressImage(img, imgList, listener);
                        } else {
                            // Copies the list, so in this branch the caller's list is left
                            // untouched.
                            emitter.onNext(new ArrayList<>(img));
                        }
                    }
                    , BackpressureStrategy.BUFFER)
                    .compose(io_main())
                    .subscribeWith(new DisposableSubscriber<List<String>>() {
                        @Override
                        public void onNext(List<String> list) {
                            // Videos, and any call with oldBean set, get an UploadBean list as
                            // uplaod's accumulator; all other uploads get a StringBuffer.
                            if (b.getEcode() == UploadType.VIDEO.getEcode() || oldBean) {
                                ArrayList<UploadBean> uploadBeans = new ArrayList<>();
                                uplaod(b, list, uploadBeans, d);
                            } else {
                                StringBuffer stringBuffer = new StringBuffer();
                                uplaod(b, list, stringBuffer, d);
                            }
                        }

                        @Override
                        public void onError(Throwable t) {
                            // Any processing failure reaches the CallBack as an ApiException with
                            // the generic error code and a fixed message; the original throwable
                            // is kept inside it.
                            d.onError(new ApiException(new Throwable(t), CodeException.Companion.getERROR(),
                                    "文件处理失败"));
                        }

                        @Override
                        public void onComplete() {

                        }
                    }));
        }

    }

    /**
     * 上传图片
     * callback.onNext 返回 RxResult<List<String>>
     */
    public void uploadImage(List<String> img, CallBack d) {
        upload(UploadType.IMAGE, img, true, d);

    }

    /**
     * 上传视频  callback.onNext 返回 RxResult<List<UploadBean>>
     */
    public void uploadVideo(List<String> img, CallBack d) {
        upload(UploadType.VIDEO, img, true, d);

    }


    /**
     * 上传图片或者视频  callback.onNext 返回 RxResult<List<UploadBean>或者List<String>>
     */
    public void upload(UploadType b, List<String> img, boolean compress, CallBack d) {
        upload(b, img, compress, false, d);
    }

    /**
     * 上传图片  callback.onNext 返回 RxResult<UploadBean>
     */
    public void uploadImage(String img, CallBack callback) {
        List<String> list = new ArrayList<>();
        list.add(img);
        // Forces oldBean to true so even a single image takes the UploadBean path, then unwraps
        // the first bean for the caller.
        upload(UploadType.IMAGE, list, true, true, new CallBack() {
            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }

            @Override
            public void onNext(RxResult rxResult) {
                // This unchecked cast relies on the UploadBean path having produced a List; a null
                // or empty list leaves the result as it is.
                List<UploadBean> uploadBeans = (List<UploadBean>) rxResult.getResult();
                if (uploadBeans != null && uploadBeans.size() > 0) {
                    rxResult.setResult(uploadBeans.get(0));
                }
                callback.onNext(rxResult);
            }
        });

    }

}

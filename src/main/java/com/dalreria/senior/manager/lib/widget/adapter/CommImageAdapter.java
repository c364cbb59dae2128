/*
 * Shows a grid of picked images in a RecyclerView and adds an add cell at the end while fewer than
 * selectMax items are held, except in preview mode. The multi-select modes read and shrink a
 * LocalMedia list. Single and preview modes use an internal list of path strings that
 * setList(List) fills. Tapping the add cell opens a picker in the fragment, and tapping an image
 * opens a viewer or a preview. The delete badge removes the item, or in single mode passes its
 * position to the listener. The constructor attaches the adapter to the given RecyclerView itself.
 */
package com.dalreria.senior.manager.lib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.dalreria.app.lib_widget.R;
import com.dalreria.senior.manager.lib.widget.BottomDialog;
import com.dalreria.senior.manager.lib.widget.utils.PictuseSelectorUtil;
import com.prinolor.app.lib.imageloader.ImageLoaderManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommImageAdapter extends RecyclerView.Adapter<CommImageAdapter.ViewHolder>

{
    private LayoutInflater mInflater;
    private Context mContext;
    public static final int TYPE_MULTIPLE = 1;
    public static final int TYPE_SINGLE = 2;
    public static final int TYPE_PREVIEW = 3;
    public static final int TYPE_MULTIPLE_VIDEO = 4;
    /**
     * TYPE_CAMERA is the view type of the add cell at the end, and TYPE_PICTURE is the type of
     * every image cell.
     */
    private final int TYPE_CAMERA = 1;
    private final int TYPE_PICTURE = 2;


    /**
     * Cap on held items. Once the list reaches it, getItemCount leaves out the add cell.
     */
    private int selectMax = 9;

    /**
     * Path strings for the single and preview modes. setList(List) fills it with uploadPath() or
     * toString() of each element.
     */
    private ArrayList<Object> list = new ArrayList<>();
    /**
     * LocalMedia list for the multi-select modes. The adapter keeps the caller's reference and
     * removes items from it directly on delete.
     */
    private List<LocalMedia> listMedia;
    private int mType;
    private onRemoveClickListener onRemoveClickListener;
    /**
     * Used by the image viewer callback to find the thumbnail cell for the page being shown.
     */
    RecyclerView recyclerView;
    private Fragment mfragment;

    /**
     * @param fragment
     * @param type     1多选  2单选  3预览  4多选(含视频)
     * @param list
     */
    public CommImageAdapter(Fragment fragment, RecyclerView recyclerView, int type, List<LocalMedia> list, onRemoveClickListener onRemoveClickListener) {
        this.mfragment = fragment;
        this.mContext = fragment.getContext();
        this.recyclerView = recyclerView;
        mType = type;
        // Only TYPE_MULTIPLE takes the list here. In TYPE_MULTIPLE_VIDEO, listMedia stays null
        // until setList(ArrayList) is called.
        if (mType == TYPE_MULTIPLE) {
            this.listMedia = list;
        }
        this.onRemoveClickListener = onRemoveClickListener;

        mInflater = LayoutInflater.from(mContext);
        recyclerView.setAdapter(this);
    }


    /**
     * The add cell comes right after the last item, so its position equals the list size. With 3
     * items it is position 3.
     */
    private boolean isShowAddItem(int position) {
        // 如果type是多选 就要判断图片数目
        if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
            int size = listMedia == null ? 0 : listMedia.size();
            return position == size;
        } else {
            int size = list == null ? 0 : list.size();
            return position == size;
        }
    }

    @Override
    public int getItemCount() {
        // Preview has no add cell, so the count is the list size alone.
        if (mType == TYPE_PREVIEW) {
            return list.size();
        }
        // 多选就要 判断
        else if ((mType == TYPE_MULTIPLE || mType == TYPE_MULTIPLE_VIDEO) && listMedia != null) {
            // The add cell counts only while under the cap. With selectMax 9, 3 items give 4 cells
            // and 9 items give 9.
            int count = listMedia.size();
            if (count < selectMax) {
                count++;
            }
            return count;
        } else {
            // Single mode, and a multi-select mode before listMedia is set, count the path list.
            // An empty list yields just the add cell.
            int count = list.size();
            if (count < selectMax) {
                count++;
            }
            return count;
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Preview never gets the add cell type, so every preview position binds as an image.
        if (mType == TYPE_SINGLE || mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
            if (isShowAddItem(position)) {
                return TYPE_CAMERA;
            } else {
                return TYPE_PICTURE;
            }
        }

        return TYPE_PICTURE;
    }

    /**
     * 设置新数据
     *
     * @param list
     */
    public void setList(ArrayList<LocalMedia> list) {
        // Keeps the caller's list itself, so later deletes remove items from that same list.
        this.listMedia = list;
        notifyDataSetChanged();
    }

    public void setOnRemoveClickListener(CommImageAdapter.onRemoveClickListener onRemoveClickListener) {
        this.onRemoveClickListener = onRemoveClickListener;
    }

    /**
     * No refresh is sent. The new cap takes effect on the next count or bind.
     */
    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    public void onBindViewHolder(@NonNull CommImageAdapter.ViewHolder holder, int position) {
        // 如果点击是添加   那么动态设置holder的
        if ((mType != TYPE_PREVIEW) && getItemViewType(position) == TYPE_CAMERA) {
            // 设置添加按钮图片
            holder.imageView.setImageResource(R.mipmap.widget_add_vo);
            // In video mode, an existing selection goes straight to the multi-picker. An empty
            // selection first asks whether to record a video or pick images.
            holder.imageView.setOnClickListener((v) -> {
                if (mType == TYPE_MULTIPLE_VIDEO) {
                    if (listMedia != null && listMedia.size() > 0) {
                        PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                    } else {
                        // The choice index follows the labels passed to show(). 0 records a video
                        // of up to 15 seconds with request code 909, and 1 picks images with the
                        // cap reset to 9.
                        BottomDialog.get(mContext).setOnConfirmListener(((pos, text) -> {
                            if (pos == 0) {
                                //录视频
                                PictureSelector.create(mfragment)
                                        .openCamera(PictureMimeType.ofVideo())
                                        .recordVideoSecond(15)
                                        .forResult(909);
                            } else if (pos == 1) {
                                //选择照片
                                selectMax = 9;
                                PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                            }
                        })).show(new String[]{"拍摄视频", "从相册选择图片"});
                    }

                } else if (mType == TYPE_SINGLE) {
                    PictuseSelectorUtil.showSingle(mfragment);
                } else {
                    PictuseSelectorUtil.showMultiple(mfragment, listMedia, selectMax);
                }
            });
            // INVISIBLE keeps the badge's space, so the add cell lines up with the image cells.
            // Preview uses GONE instead.
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            if(mType != TYPE_PREVIEW){
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener((v) -> {
                    // The position is read at click time because earlier removals shift items
                    // after this holder was bound.
                    int pos = holder.getAdapterPosition();
                    if (pos != RecyclerView.NO_POSITION) {
                        if (mType == TYPE_SINGLE) {
                            // Single mode leaves its own list unchanged and lets the listener
                            // decide what to remove.
                            onRemoveClickListener.OnRemoveClick(pos);
                        } else {
                            if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
                                listMedia.remove(pos);
                                notifyItemRemoved(pos);
                                // A full list showed no add cell; it comes back at the end.
                                if (listMedia.size() == selectMax - 1) {
                                    // With selectMax 9 and 9 items, deleting one leaves 8, so the
                                    // add cell is inserted at position 8.
                                    notifyItemInserted(listMedia.size());
                                }
                                // Rebinds the cells from pos onward, so click handlers that
                                // captured their bound position pick up the new positions.
                                notifyItemRangeChanged(pos, listMedia.size());
                            } else {
                                list.remove(pos);
                                notifyItemRemoved(pos);
                                if (list.size() == selectMax - 1) {
                                    notifyItemInserted(list.size());
                                }
                                notifyItemRangeChanged(pos, list.size());
                            }
                        }

                    }
                });
            }else{
                // Preview hides the badge without keeping its space.
                holder.deleteView.setVisibility(View.GONE);
                holder.deleteView.setOnClickListener(null);
            }

            if (mType == TYPE_MULTIPLE_VIDEO || mType == TYPE_MULTIPLE) {
                // Multi-select cells load the LocalMedia upload path. The other modes load the
                // stored path string.
                ImageLoaderManager.loadImage(listMedia.get(position).uploadPath(), holder.imageView);
            } else {
                ImageLoaderManager.loadImage(list.get(position), holder.imageView);
            }


            holder.itemView.setOnClickListener((v) -> {
                if (mType == TYPE_PREVIEW || mType == TYPE_SINGLE) {
                    // Single and preview modes open a full-screen viewer over the path list,
                    // starting at this position. The callback hands it the thumbnail of the page
                    // now shown.
                    new XPopup.Builder(mContext)
                            .asImageViewer(holder.imageView, position, list, (popupView, pos) -> {
                                View srcView = recyclerView.getChildAt(pos);
                                ImageView iv = srcView.findViewById(R.id.fiv);
                                popupView.updateSrcView(iv);
                            }, new ImageLoader())
                            .isShowSaveButton(false)
                            .show();
                } else {
                    // Video mode plays only the first picked item's path, whichever cell was
                    // tapped. With an empty list, nothing opens.
                    if (mType == TYPE_MULTIPLE_VIDEO) {
                        PictureSelector selector = PictureSelector.create(mfragment);
                        selector.themeStyle(R.style.picture_white_style);
                        if (listMedia != null && listMedia.size() > 0) {
                            selector.externalPictureVideo(listMedia.get(0).getPath());
                        }
                    } else {
                        // The other multi-select mode previews the LocalMedia list, starting at
                        // the tapped position.
                        PictureSelector.create(mfragment)
                                .themeStyle(R.style.picture_white_style)
                                .openExternalPreview(position, listMedia);
                    }
                }
            });


        }
    }

    @NonNull
    @Override
    public CommImageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Add cells and image cells share one layout, and binding decides which one a holder
        // shows.
        View view = mInflater.inflate(R.layout.widget_gv_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Lets the XPopup viewer load each page through the app's image loader.
     */
    class ImageLoader implements XPopupImageLoader {
        @Override
        public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
            ImageLoaderManager.loadImage(uri, imageView);
        }

        @Override
        public File getImageFile(@NonNull Context context, @NonNull Object uri) {
            // No file is given. The viewer is built with its save button turned off.
            return null;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView deleteView;

        public ViewHolder(View view) {
            super(view);
            // fiv is the image and iv_del is the delete badge in widget_gv_filter_image.
            imageView = (ImageView) view.findViewById(R.id.fiv);
            deleteView = view.findViewById(R.id.iv_del);
        }
    }

    /**
     * Receives the position of a removed image in single mode, where the adapter leaves its own
     * list alone.
     */
    public interface onRemoveClickListener {
        void OnRemoveClick(int pos);
    }

    /**
     * Replaces the path list with one string per element: uploadPath() for a LocalMedia,
     * toString() for anything else. An empty input leaves only the add cell, or in preview no
     * cells at all.
     */
    public void setList(List<Object> list) {
        this.list.clear();
        for (Object o : list) {
            String item;
            if (o instanceof LocalMedia) {
                item = ((LocalMedia) o).uploadPath();
            } else {
                item = o.toString();
            }
            this.list.add(item);
        }

        notifyDataSetChanged();
    }


}

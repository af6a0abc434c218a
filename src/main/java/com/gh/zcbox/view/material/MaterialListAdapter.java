/*
 * Renders Material cards followed by one footer row, and drives each card's action button from
 * MaterialManager status. Each bind registers a MaterialListener for the material id, replacing
 * and unregistering any earlier listener for that id. The id stored as a tag on the action view
 * lets callbacks check whether a recycled row still shows their material. A holder's downloadState
 * (0, 1 or 2) is set by updateStatus and picks what a tap does: download, deleteAsync or activate.
 * A long press offers removal. The owner must call unregisterListeners to detach all listeners
 * from the manager.
 */
package com.gh.zcbox.view.material;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.gh.zcbox.R;
import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.material.MaterialListener;
import com.gh.zcbox.common.material.MaterialManager;
import com.gh.zcbox.common.util.ActivityUtils;
import com.gh.zcbox.common.util.ClickUtils;
import com.gh.zcbox.common.util.IntentUtils;
import com.gh.zcbox.common.util.PackageUtils;
import com.gh.zcbox.common.util.PermissionUtils;
import com.gh.zcbox.common.util.ToastUtils;
import com.gh.zcbox.databinding.ItemFooterBinding;
import com.gh.zcbox.databinding.ItemListCardViewBinding;
import com.fenvifen.rdownload.DownloadError;
import com.fenvifen.rdownload.DownloadStatus;

import java.util.HashMap;
import java.util.List;

public class MaterialListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<Material> materials;
    /**
     * The footer row is hidden until setFooterVisible(true) is called.
     */
    private boolean footerVisible = false;
    /**
     * When true, a confirmed removal also drops the item from the list; otherwise the row stays
     * and only rebinds with its new status.
     */
    private boolean deletable;
    // 不要忘记注销监听
    private HashMap<String, MaterialListener> listeners;
    /**
     * Used only by the footer's back-to-top click.
     */
    private RecyclerView recyclerView;

    public MaterialListAdapter(boolean deletable, RecyclerView recycler) {
        this.deletable = deletable;
        this.listeners = new HashMap<>();
        this.recyclerView = recycler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 999 is the footer type returned by getItemViewType. Both branches cast the parent's
        // context to Activity, so the list must live in an Activity context.
        if (viewType == 999) {
            ItemFooterBinding binding = DataBindingUtil.inflate(((Activity) parent.getContext()).getLayoutInflater(),
                    R.layout.item_footer, parent, false);
            return new FooterHolder(binding);
        }
        ItemListCardViewBinding binding =
                DataBindingUtil.inflate(((Activity) parent.getContext()).getLayoutInflater(),
                        R.layout.item_list_card_view, parent, false);
        return new ItemViewHolder(binding);
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the footer: with 3 materials getItemCount is 4, and position 3
        // gets type 999.
        if(position == (getItemCount()-1)){
            return 999;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;
            vh.bind(materials.get(position));
            // executePendingBindings applies the new material to the layout right away, so a
            // recycled row does not show its old data for a frame.
            vh.getBinding().setMaterial(materials.get(position));
            vh.getBinding().executePendingBindings();
        } else if (holder instanceof FooterHolder) {
            if (footerVisible) {
                FooterHolder fh = (FooterHolder) holder;
                fh.binding.getRoot().setVisibility(View.VISIBLE);
                // The footer's position equals the material count. With 5 materials the footer
                // sits at 5 and shows only the short text; with 6 or more it also scrolls back to
                // the top when clicked.
                if (position < 6) {
                    fh.binding.textView.setText("没有更多了哦");
                } else {
                    fh.binding.textView.setText("没有更多了哦~点击回到顶部");
                    fh.binding.getRoot().setOnClickListener(v -> {
                        // position is captured when the footer is bound. With 30 materials the
                        // footer is at 30, the list first jumps to row 15, and the smooth scroll
                        // then covers only 15 rows.
                        if (position > 15) {
                            // 如果当前item比较多，先回到附近再滑到顶
                            recyclerView.scrollToPosition(15);
                        }
                        recyclerView.smoothScrollToPosition(0);
                    });
                }
            } else {
                ((FooterHolder) holder).binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 0 rows, so no lone footer is shown; otherwise there is one
        // extra row for the footer.
        return materials == null || materials.size() == 0 ? 0 : materials.size() + 1;
    }

    public void setMaterials(List<Material> materials) {
        // No notify call is made here, so the RecyclerView sees the new list only after a later
        // notify.
        this.materials = materials;
    }

    public void setFooterVisible(boolean visible) {
        this.footerVisible = visible;
        // Skipped when the list is empty, since then there is no footer row. The footer is the last
        // row.
        if (getItemCount() != 0) {
            notifyItemChanged(getItemCount() - 1);

        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {
        public ItemFooterBinding binding;

        public FooterHolder(ItemFooterBinding b) {
            super(b.getRoot());
            binding = b;
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemListCardViewBinding binding;
        /**
         * Holds 0, 1 or 2, as last set by updateStatus. It decides what a tap and a long press do,
         * and its previous value decides which message a status change shows.
         */
        private int downloadState;

        ItemViewHolder(ItemListCardViewBinding binding) {
            super(binding.getRoot());
            ButterKnife.bind(this, binding.getRoot());
            this.binding = binding;
        }


        void bind(Material material) {
            // notify is false here, so restoring a rebound row's state never shows a toast or
            // dialog.
            updateStatus(MaterialManager.getInstance().getStatus(material.getId()), false);
            // The tag records which material the row now shows. Listeners from an earlier bind of
            // a recycled row compare against it and ignore updates meant for another material.
            binding.actionTextView.setTag(R.id.action_text_view, material.getId());
            // Resets progress so a recycled row does not keep the previous material's progress.
            binding.actionTextView.setProgress(0);
            MaterialListener listener = new MaterialListener() {
                @Override
                public void onStatusCode(int statusCode) {
                    if (binding.actionTextView.getTag(R.id.action_text_view) == material.getId()) {
                        updateStatus(statusCode, true);
                    }
                }

                @Override
                public void onProgress(int progress) {
                    if (binding.actionTextView.getTag(R.id.action_text_view) == material.getId()) {
                        binding.actionTextView.setProgress(progress);
                    }
                }

                @Override
                public void onStatusChanged(DownloadStatus status) {
                    // Only DOWNLOADING, COMPLETED and PAUSED set a button status and re-enable
                    // clicks. QUEUED disables clicks, and any other status changes nothing.
                    switch (status) {
                        case DOWNLOADING:
                            if (binding.actionTextView.getTag(R.id.action_text_view) == material.getId()) {
                                enableClick();
                                binding.actionTextView.setStatus(1001);
                            }
                            break;
                        case COMPLETED:
                            if (binding.actionTextView.getTag(R.id.action_text_view) == material.getId()) {
                                enableClick();
                                binding.actionTextView.setStatus(2);
                            }
                            break;
                        case PAUSED:
                            if (binding.actionTextView.getTag(R.id.action_text_view) == material.getId()) {
                                enableClick();
                                binding.actionTextView.setStatus(1002);
                            }
                            break;
                        case QUEUED:
                            if (binding.actionTextView.getTag(R.id.action_text_view) == material.getId()) {
                                disableClick();
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onError(DownloadError error) {
                    // Errors skip the tag check used above: every error for this listener's
                    // material is shown, whatever the row now displays.
                    switch (error) {
                        case HTTP_NOT_FOUND:
                            ToastUtils.showShort("您要下载的资源可能被删除了，请刷新列表试试");
                            break;
                        case FILE_CORRUPTED:
                            new MaterialDialog.Builder(binding.getRoot().getContext())
                                    .title("网络波动造成文件下载失败，请重新下载")
                                    .positiveColor(binding.getRoot().getResources().getColor(R.color.app))
                                    .positiveText("好的")
                                    .negativeText("不了")
                                    .onAny((dialog, which) -> {
                                        switch (which) {
                                            // POSITIVE falls through into NEGATIVE, so after a
                                            // retry the dialog is also dismissed.
                                            case POSITIVE:
                                                MaterialManager.getInstance().retryDownload(material);
                                            case NEGATIVE:
                                                dialog.dismiss();
                                                break;
                                        }
                                    })
                                    .show();
                            break;
                        case PREVIOUS_DOWNLOAD_IS_DELETED:
                        case HIJACKED:
                        case EMPTY_URL:
                        case CONTENT_LENGTH_IS_ZERO:
                        case DOWNLOAD_SIZE_NOT_MATCH_CONTENT_LENGTH:
                        case CONNECTION_ERROR:
                            // These errors share one toast built from the error's toString; errors
                            // not listed here show nothing.
                            ToastUtils.showShort(error.toString());
                            break;
                        default:
                            break;
                    }
                }
            };
            // Only one listener per material id is kept. When a row binds a material, the earlier
            // listener for that id, which may belong to another row, is unregistered first, so
            // updates reach only the latest row bound to it.
            MaterialListener old = listeners.get(material.getId());
            if (old != null) {
                MaterialManager.getInstance().removeListener(material.getId(), old);
            }
            listeners.put(material.getId(), listener);
            MaterialManager.getInstance().addListener(material.getId(), listener);
        }

        private void disableClick() {
            binding.actionTextView.setClickable(false);
        }

        private void enableClick() {
            binding.actionTextView.setClickable(true);
        }

        private void updateStatus(int statusCode, boolean notify) {
            // Maps manager status codes to button state. Codes other than 0, 1 and 2 leave both
            // the button and downloadState unchanged.
            switch (statusCode) {
                case 0:
                    binding.actionTextView.setStatus(0);
                    downloadState = 0;
                    break;
                case 1:
                    binding.actionTextView.setStatus(1);
                    // The launch prompt appears only on a notified change from 2 to 1. A rebind,
                    // or a change to 1 from any other state, sets 1 silently.
                    if (notify && downloadState == 2) {
                        new MaterialDialog.Builder(binding.actionTextView.getContext())
                                .negativeText("暂不")
                                .positiveText("启动游戏")
                                .positiveColor(binding.getRoot().getResources().getColor(R.color.app))
                                .title("资源魔改成功，快前往游戏查看效果吧！")
                                .onAny((dialog, which) -> {
                                    switch (which) {
                                        case POSITIVE:
                                            dialog.dismiss();
                                            // The game is launched only when its package is
                                            // installed and passes the official-signature check;
                                            // otherwise the install dialog is shown.
                                            if(PackageUtils.isThirdPartyAppInstalled("com.huanmeng.zhanjian2")
                                                    && PackageUtils.isOfficialSigned(
                                                            binding.actionTextView.getContext(),
                                                            "com.huanmeng.zhanjian2")){
                                                PackageUtils.launchApp(binding.actionTextView.getContext()
                                                                .getApplicationContext(),
                                                        "com.huanmeng.zhanjian2");
                                                ToastUtils.showShort("使用素材成功，如出现黑屏，请重启游戏即可");
                                            } else {
                                                showInstallDialog(binding.getRoot().getContext());
                                            }
                                            break;
                                        case NEGATIVE:
                                            dialog.dismiss();
                                            break;
                                    }
                                })
                                .show();
                    }
                    downloadState = 1;
                    break;
                case 2:
                    binding.actionTextView.setStatus(2);
                    if (notify) {
                        // Coming from 0 the toast reports a finished download, coming from 1 a
                        // restore; a notified repeat of 2 shows nothing.
                        if (downloadState == 0) {
                            ToastUtils.showShort("下载完成");
                        } else if (downloadState == 1) {
                            ToastUtils.showShort("已还原");
                        }
                    }
                    downloadState = 2;
                    break;
            }
        }

        @OnClick(R.id.actionTextView)
        void onViewClick(View view) {
            // Fast-click guard keyed by the view id.
            if (ClickUtils.isFastClick(view.getId())) return;
            if (materials == null || materials.size() == 0) return;
            int position = getAdapterPosition();
            // getAdapterPosition returns -1 while the row has no adapter position, and positions
            // at or past materials.size() are not material rows; both are ignored.
            if (position == -1 || position >= materials.size()) {
                return;
            }
            Material material = materials.get(getAdapterPosition());
            // The material is captured before the asynchronous permission request, but
            // downloadState is read only when performAction runs after permission is granted.
            PermissionUtils.requestWritePermission(ActivityUtils.findActivity(view.getContext()), granted -> {
                if (granted) {
                    performAction(material);
                } else {
                    ToastUtils.showShort(view.getContext().getString(R.string.no_write_permission));
                }
            });
        }

        private void performAction(Material material) {
            // Uses the same state values as updateStatus; any other value does nothing.
            switch (downloadState) {
                case 0:
                    MaterialManager.getInstance().download(material);
                    break;
                case 1:
                    MaterialManager.getInstance().deleteAsync(material.getId());
                    break;
                case 2:
                    MaterialManager.getInstance().activate(material);
                    break;
            }
        }


        @OnLongClick(R.id.container)
        boolean onLongClick(View view) {
            Material material = materials.get(getAdapterPosition());
            if (material == null) return true;
            // In state 0 a long press is ignored while the download is running, queued or of
            // unknown status. In every other state the dialog opens.
            if (downloadState == 0) {
                DownloadStatus downloadStatus =
                        MaterialManager.getInstance().getDownloadStatus(material.getId());
                if (downloadStatus == DownloadStatus.DOWNLOADING
                        || downloadStatus == DownloadStatus.UNKNOWN
                        || downloadStatus == DownloadStatus.QUEUED) {
                    return true;
                }

            }
            new MaterialDialog.Builder(view.getContext())
                    .title("确定删除该素材？")
                    .positiveText("删除")
                    .positiveColor(binding.getRoot().getResources().getColor(R.color.app))
                    .negativeText("取消")
                    .onAny((dialog, which) -> {
                        if (which == DialogAction.POSITIVE) {
                            // In state 1 removal is refused with a toast; in other states the
                            // material is removed through removeAsync.
                            if (downloadState != 1) {
                                MaterialManager.getInstance().removeAsync(material.getId());
                                if (deletable) {
                                    materials.remove(getAdapterPosition());
                                }
                                // Rows rebind after 500 ms, not at once. When deletable is false
                                // the item stays in the list, and the rebind refreshes its status
                                // from the manager.
                                view.postDelayed(MaterialListAdapter.this::notifyDataSetChanged, 500);
                                ToastUtils.showShort("素材已删除");
                                dialog.dismiss();
                            } else {
                                ToastUtils.showShort("请先还原再删除素材");
                                dialog.dismiss();
                            }
                        } else {
                            dialog.dismiss();
                        }
                    })
                    .show();
            return true;
        }

        public ItemListCardViewBinding getBinding() {
            return binding;
        }
    }

    private void showInstallDialog(Context context) {
        new MaterialDialog.Builder(context)
                .negativeText("关闭")
                .positiveText("前往安装")
                .positiveColor(context.getResources().getColor(R.color.app))
                .content("安装反和谐版")
                .title("请先安装：战舰少女R魔改版")
                .onAny((dialog, which) -> {
                    // The positive button leaves the dialog open and starts the main activity in
                    // its download mode; the negative button only dismisses it.
                    switch (which) {
                        case POSITIVE:
                            IntentUtils.startMainActivityWithDownload(context);
                            break;
                        case NEGATIVE:
                            dialog.dismiss();
                            break;
                    }
                })
                .show();
    }

    public void unregisterListeners() {
        // Every listener still in the map is removed from MaterialManager. The map itself is kept,
        // so a later bind still finds and removes the old entry for its id.
        for (String str : listeners.keySet()) {
            MaterialManager.getInstance().removeListener(str, listeners.get(str));
        }
    }
}

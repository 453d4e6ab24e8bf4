/*
 * Binds the main screen layout's twelve views to four variables: an image model, a load model, an
 * event handler and a layout-params model. Setters and observed-field callbacks only set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * lock, then updates just the view groups whose masks match. The load model's isFirstLoad flag
 * switches between a first-load set of views and a loaded set. The event handler is wrapped by
 * reusable click listeners, and the two images are pushed through ImageModel.setImgSrc.
 */
package cn.jaltania.hydrogenwallpager.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.jaltania.hydrogenwallpager.BR;
import cn.jaltania.hydrogenwallpager.model.ImageModel;
import cn.jaltania.hydrogenwallpager.model.LayoutParamsModel;
import cn.jaltania.hydrogenwallpager.model.LoadModel;
import cn.jaltania.hydrogenwallpager.view.MainActivity;

import net.i2p.android.ext.floatingactionbutton.FloatingActionButton;
import net.i2p.android.ext.floatingactionbutton.FloatingActionsMenu;

public class ActivityMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Listener wrappers are created lazily in executeBindings and then kept, so a later event
     * handler reuses the same objects.
     */
    private ShareListener mShareListener;
    private SaveListener mSaveListener;
    private SetAsWallpaperListener mSetAsWallpaperListener;
    private SelectImageListener mSelectImageListener;
    private OpenSettingsListener mOpenSettingsListener;
    /**
     * Dirty bits: 0x1 imgModel.bottom changed, 0x2 imgModel.top, 0x4 loadModel.isFirstLoad, 0x8
     * imgModel set, 0x10 loadModel set, 0x20 eventHandler set, 0x40 layoutParams set, 0x80 full
     * invalidate. Starting at -1 keeps every bit set until the first pass clears them.
     */
    private long mDirtyFlags = -1L;
    private ImageModel mImgModel;

    private LoadModel mLoadModel;

    private MainActivity.ImageHandler mEventHandler;

    private LayoutParamsModel mLayoutParams;

    public final FloatingActionButton choose;
    public final RecyclerView colorRecycler;
    public final FloatingActionsMenu expandedMenu;
    private final Button choosePicture;
    private final ImageView settingsIcon;
    private final ImageView topImage;
    private final ImageView bottomImage;
    public final FloatingActionButton save;
    public final FloatingActionButton set;
    public final FloatingActionButton settings;
    public final FloatingActionButton share;
    public final RelativeLayout wrapper;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        // The 3 is the count of observable fields this binding watches; executeBindings registers
        // them in slots 0 to 2 with updateRegistration.
        super(bindingComponent, root, 3);
        // Maps the 12 tagged views of the inflated layout into an array. The indexes used below
        // must match the layout's tag order, and a wrong cast fails here with ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.choose = (FloatingActionButton) bindings[8];
        // Each setTag(null) removes the marker tag that mapBindings used to find that view.
        this.choose.setTag(null);
        this.colorRecycler = (RecyclerView) bindings[4];
        this.colorRecycler.setTag(null);
        this.expandedMenu = (FloatingActionsMenu) bindings[5];
        this.expandedMenu.setTag(null);
        this.choosePicture = (Button) bindings[1];
        this.choosePicture.setTag(null);
        this.settingsIcon = (ImageView) bindings[11];
        this.settingsIcon.setTag(null);
        this.topImage = (ImageView) bindings[2];
        this.topImage.setTag(null);
        this.bottomImage = (ImageView) bindings[3];
        this.bottomImage.setTag(null);
        this.save = (FloatingActionButton) bindings[7];
        this.save.setTag(null);
        this.set = (FloatingActionButton) bindings[9];
        this.set.setTag(null);
        this.settings = (FloatingActionButton) bindings[10];
        this.settings.setTag(null);
        this.share = (FloatingActionButton) bindings[6];
        this.share.setTag(null);
        this.wrapper = (RelativeLayout) bindings[0];
        this.wrapper.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first full bind. 0x80 is part of every mask in executeBindings, so every
        // view is set on that pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, because 0x80 alone makes every view group's mask
            // match.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one set by a field callback that has not
            // been bound yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes a variable by its id. An id not listed here, such as colorModel, returns false so
        // the caller knows this layout lacks it. A value of the wrong type throws
        // ClassCastException.
        switch (variableId) {
            case BR.imgModel:
                setImgModel((ImageModel) variable);
                return true;
            case BR.loadModel:
                setLoadModel((LoadModel) variable);
                return true;
            case BR.eventHandler:
                setEventHandler((MainActivity.ImageHandler) variable);
                return true;
            case BR.layoutParams:
                setLayoutParams((LayoutParamsModel) variable);
                return true;
        }
        return false;
    }

    public void setImgModel(ImageModel imgModel) {
        this.mImgModel = imgModel;
        synchronized (this) {
            // Bit 0x8 matches both image masks, 0x89 and 0x8a, so both images are reread and their
            // fields registered again.
            mDirtyFlags |= 0x8L;
        }
        // Tells observers of this binding that the variable changed, then schedules the rebind
        // that applies it.
        notifyPropertyChanged(BR.imgModel);
        super.requestRebind();
    }
    public ImageModel getImgModel() {
        return mImgModel;
    }

    public void setLoadModel(LoadModel loadModel) {
        this.mLoadModel = loadModel;
        synchronized (this) {
            // Bit 0x10 matches only the visibility mask 0x94.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.loadModel);
        super.requestRebind();
    }
    public LoadModel getLoadModel() {
        return mLoadModel;
    }

    public void setEventHandler(MainActivity.ImageHandler eventHandler) {
        this.mEventHandler = eventHandler;
        synchronized (this) {
            // Bit 0x20 matches only the click-listener mask 0xa0.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.eventHandler);
        super.requestRebind();
    }
    public MainActivity.ImageHandler getEventHandler() {
        return mEventHandler;
    }

    public void setLayoutParams(LayoutParamsModel layoutParams) {
        this.mLayoutParams = layoutParams;
        synchronized (this) {
            // Bit 0x40 matches only the layout-size mask 0xc0.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.layoutParams);
        super.requestRebind();
    }
    public LayoutParamsModel getLayoutParams() {
        return mLayoutParams;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is the bottom image, 1 the top
        // image and 2 isFirstLoad. Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeImgModelBottom((android.databinding.ObservableField<Bitmap>) object, fieldId);
            case 1 :
                return onChangeImgModelTop((android.databinding.ObservableField<Bitmap>) object, fieldId);
            case 2 :
                return onChangeLoadModelIsFirstLoad((android.databinding.ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImgModelBottom(android.databinding.ObservableField<Bitmap> imgModelBottom, int fieldId) {
        switch (fieldId) {
            // ObservableField.set reports its change with field id 0 (BR._all), so only that id
            // marks the bottom image dirty. Any other id returns false and causes no rebind.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeImgModelTop(android.databinding.ObservableField<Bitmap> imgModelTop, int fieldId) {
        switch (fieldId) {
            // Same rule as the bottom image, using bit 0x2 for the top image.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeLoadModelIsFirstLoad(android.databinding.ObservableField<Boolean> loadModelIsFirstLoad, int fieldId) {
        switch (fieldId) {
            // Same rule, using bit 0x4, which triggers only the visibility block.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and clearing the flags in one locked step means a change arriving during
            // this pass sets fresh bits and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Both visibilities default to 0, which is View.VISIBLE. So when isFirstLoad has no value,
        // all four toggled views are shown.
        int firstLoadVisibility = 0;
        android.view.View.OnClickListener eventHandlerShare = null;
        android.view.View.OnClickListener eventHandlerSave = null;
        float layoutParamsTopHeight = 0;
        Bitmap imgModelTopGet = null;
        ObservableField<Bitmap> imgModelBottom = null;
        ObservableField<Bitmap> imgModelTop = null;
        android.view.View.OnClickListener eventHandlerSetAsWallpaper = null;
        // The variables are read once into locals, so the whole pass works from a single set of
        // values.
        ImageModel imgModel = mImgModel;
        LoadModel loadModel = mLoadModel;
        MainActivity.ImageHandler eventHandler = mEventHandler;
        float layoutParamsBottomHeight = 0;
        android.view.View.OnClickListener eventHandlerOnSelectImage = null;
        ObservableField<Boolean> loadModelIsFirstLoad = null;
        float layoutParamsBottomMargin = 0;
        Bitmap imgModelBottomGet = null;
        java.lang.Boolean loadModelIsFirstLoadGet = null;
        LayoutParamsModel layoutParams = mLayoutParams;
        android.view.View.OnClickListener eventHandlerOpenSettings = null;
        int loadedVisibility = 0;

        // 0x8b is 0x80|0x8|0x2|0x1, which matches a full invalidate, a new imgModel or a change to
        // either image field.
        if ((dirtyFlags & 0x8bL) != 0) {
            // 0x89 selects the bottom path. Example: a bottom-field change sets 0x1, so 0x89
            // matches while 0x8a does not, and only bottomImage is reread.
            if ((dirtyFlags & 0x89L) != 0) {
                if (imgModel != null) {
                    // read imgModel.bottom
                    imgModelBottom = imgModel.bottom;
                }
                // Registers the field in slot 0 so later set() calls reach onChangeImgModelBottom.
                // With null (no imgModel or no bottom field) the slot is cleared and the Bitmap
                // stays null.
                updateRegistration(0, imgModelBottom);

                if (imgModelBottom != null) {
                    // read imgModel.bottom.get()
                    imgModelBottomGet = imgModelBottom.get();
                }
            }
            if ((dirtyFlags & 0x8aL) != 0) {
                if (imgModel != null) {
                    // read imgModel.top
                    imgModelTop = imgModel.top;
                }
                // Slot 1 watches the top field the same way.
                updateRegistration(1, imgModelTop);

                if (imgModelTop != null) {
                    // read imgModel.top.get()
                    imgModelTopGet = imgModelTop.get();
                }
            }
        }
        // 0x94 is 0x80|0x10|0x4, which matches a full invalidate, a new loadModel or an
        // isFirstLoad change.
        if ((dirtyFlags & 0x94L) != 0) {
            if (loadModel != null) {
                // read loadModel.isFirstLoad
                loadModelIsFirstLoad = loadModel.isFirstLoad;
            }
            // Slot 2 watches isFirstLoad so that its changes reach onChangeLoadModelIsFirstLoad.
            updateRegistration(2, loadModelIsFirstLoad);

            if (loadModelIsFirstLoad != null) {
                // read loadModel.isFirstLoad.get()
                loadModelIsFirstLoadGet = loadModelIsFirstLoad.get();
            }
            if ((dirtyFlags & 0x94L) != 0) {
                // safeUnbox turns a null Boolean into false. The bits added here go only into the
                // local copy, above the eight bits that the masks below test.
                if (safeUnbox(loadModelIsFirstLoadGet)) {
                    dirtyFlags |= 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x100L | 0x400L;
                }
            }
            // When isFirstLoad is true, choosePicture and settingsIcon show and the recycler and
            // menu hide. When it is false, the reverse happens.
            if (loadModelIsFirstLoadGet != null) {
                // read loadModel.isFirstLoad.get() ? View.VISIBLE : View.GONE
                firstLoadVisibility = ((loadModelIsFirstLoadGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read loadModel.isFirstLoad.get() ? View.GONE : View.VISIBLE
                loadedVisibility = ((loadModelIsFirstLoadGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Listeners are built only when the handler is non-null. Otherwise they stay null, and the
        // setOnClickListener calls below clear the old ones.
        if ((dirtyFlags & 0xa0L) != 0 && eventHandler != null) {
            // read eventHandler::share
            eventHandlerShare = (((mShareListener == null) ? (mShareListener = new ShareListener()) : mShareListener).setValue(eventHandler));
            // read eventHandler::save
            eventHandlerSave = (((mSaveListener == null) ? (mSaveListener = new SaveListener()) : mSaveListener).setValue(eventHandler));
            // read eventHandler::setAsWallpaper
            eventHandlerSetAsWallpaper = (((mSetAsWallpaperListener == null) ? (mSetAsWallpaperListener = new SetAsWallpaperListener()) : mSetAsWallpaperListener).setValue(eventHandler));
            // read eventHandler::onSelectImage
            eventHandlerOnSelectImage = (((mSelectImageListener == null) ? (mSelectImageListener = new SelectImageListener()) : mSelectImageListener).setValue(eventHandler));
            // read eventHandler::openSettings
            eventHandlerOpenSettings = (((mOpenSettingsListener == null) ? (mOpenSettingsListener = new OpenSettingsListener()) : mOpenSettingsListener).setValue(eventHandler));
        }
        // With no layoutParams object the three sizes stay 0, and 0 is still passed to the setters
        // below.
        if ((dirtyFlags & 0xc0L) != 0 && layoutParams != null) {
            // read layoutParams.topHeight
            layoutParamsTopHeight = layoutParams.topHeight;
            // read layoutParams.bottomHeight
            layoutParamsBottomHeight = layoutParams.bottomHeight;
            // read layoutParams.bottomMargin
            layoutParamsBottomMargin = layoutParams.bottomMargin;
        }
        // batch finished
        if ((dirtyFlags & 0xa0L) != 0) {
            // Both choose and choosePicture open image selection. Both settings and settingsIcon
            // open settings.
            this.choose.setOnClickListener(eventHandlerOnSelectImage);
            this.choosePicture.setOnClickListener(eventHandlerOnSelectImage);
            this.settingsIcon.setOnClickListener(eventHandlerOpenSettings);
            // Each button maps to one handler method: save to save, set to setAsWallpaper and
            // share to share.
            this.save.setOnClickListener(eventHandlerSave);
            this.set.setOnClickListener(eventHandlerSetAsWallpaper);
            this.settings.setOnClickListener(eventHandlerOpenSettings);
            this.share.setOnClickListener(eventHandlerShare);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // colorRecycler and expandedMenu share one bottom margin, while the two images get
            // separate heights.
            cn.jaltania.hydrogenwallpager.model.LayoutParamsModel.setMarginBottom(this.colorRecycler, layoutParamsBottomMargin);
            cn.jaltania.hydrogenwallpager.model.LayoutParamsModel.setMarginBottom(this.expandedMenu, layoutParamsBottomMargin);
            cn.jaltania.hydrogenwallpager.model.LayoutParamsModel.setLayoutHeight(this.topImage, layoutParamsTopHeight);
            cn.jaltania.hydrogenwallpager.model.LayoutParamsModel.setLayoutHeight(this.bottomImage, layoutParamsBottomHeight);
        }
        // This runs whenever 0x94 matches. So a new loadModel whose isFirstLoad is null or unset
        // resets all four views to VISIBLE.
        if ((dirtyFlags & 0x94L) != 0) {
            this.colorRecycler.setVisibility(loadedVisibility);
            this.expandedMenu.setVisibility(loadedVisibility);
            this.choosePicture.setVisibility(firstLoadVisibility);
            this.settingsIcon.setVisibility(firstLoadVisibility);
        }
        // The top image goes to topImage and the bottom image to bottomImage. A null Bitmap is
        // still passed to setImgSrc.
        if ((dirtyFlags & 0x8aL) != 0) {
            // 0x8a matches a full invalidate, a new imgModel or a top-field change (0x2).
            cn.jaltania.hydrogenwallpager.model.ImageModel.setImgSrc(this.topImage, imgModelTopGet);
        }
        if ((dirtyFlags & 0x89L) != 0) {
            // 0x89 matches a full invalidate, a new imgModel or a bottom-field change (0x1).
            cn.jaltania.hydrogenwallpager.model.ImageModel.setImgSrc(this.bottomImage, imgModelBottomGet);
        }
    }
    // Click listeners that pass each click on to the event handler
    public static class ShareListener implements android.view.View.OnClickListener {
        /**
         * The handler that clicks go to; each setValue call replaces it.
         */
        private cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value;
        public ShareListener setValue(cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value) {
            this.value = value;
            // Returns null for a null handler, so the view gets no listener rather than one that
            // would call a null handler.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Passes the clicked view to the handler's share method.
            this.value.share(arg0); 
         }
    }
    public static class SaveListener implements android.view.View.OnClickListener {
        private cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value;
        public SaveListener setValue(cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern as ShareListener, calling save.
            this.value.save(arg0); 
         }
    }
    public static class SetAsWallpaperListener implements android.view.View.OnClickListener {
        private cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value;
        public SetAsWallpaperListener setValue(cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, calling setAsWallpaper.
            this.value.setAsWallpaper(arg0); 
         }
    }
    public static class SelectImageListener implements android.view.View.OnClickListener {
        private cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value;
        public SelectImageListener setValue(cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, calling onSelectImage.
            this.value.onSelectImage(arg0); 
         }
    }
    public static class OpenSettingsListener implements android.view.View.OnClickListener {
        private cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value;
        public OpenSettingsListener setValue(cn.jaltania.hydrogenwallpager.view.MainActivity.ImageHandler value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Same pattern, calling openSettings.
            this.value.openSettings(arg0); 
         }
    }

    /**
     * Inflates the layout through DataBindingUtil with the default component; attachToRoot decides
     * whether the view is added to root.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMainBinding>inflate(inflater, cn.jaltania.hydrogenwallpager.R.layout.activity_main, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent and binds the resulting view.
     */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // With a null parent, no parent-based layout params are applied to the inflated root.
        return bind(inflater.inflate(cn.jaltania.hydrogenwallpager.R.layout.activity_main, null, false), bindingComponent);
    }
    public static ActivityMainBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_main_0 is accepted. Any other view, including one
        // with no tag, throws.
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(bindingComponent, view);
    }
}

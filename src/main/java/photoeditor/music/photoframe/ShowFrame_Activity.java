/*
 * Lets the user decorate a photo and then save or share it. The photo path arrives as the "pic"
 * intent extra. It is decoded twice: originalBitmap is a file-size-sampled, EXIF-rotated copy that
 * effects are applied to, and a small EXIF-rotated copy is used for the on-screen image and for
 * the effect previews. A single horizontal RecyclerView is reused for three strips, and each tap
 * on frame, effect or emoji swaps in a new adapter. Text stickers are added as child views of the
 * gallery layout. Save and share draw that layout into a JPEG in the app_file_path folder.
 * savedFile records the last saved file; effect and text-sticker changes clear it so that share
 * writes a fresh snapshot.
 */
package photoeditor.music.photoframe;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import yuku.ambilwarna.AmbilWarnaDialog;

public class ShowFrame_Activity extends Activity
{
    /**
     * Screen size in pixels, filled in onCreate from the default display's metrics.
     */
    int screenHeight;
    int screenWidth;

    ImageView frameButton;
    ImageView effectButton;
    ImageView saveButton;
    public static File saveDirectory;
    ImageView shareButton;
    ImageView rateFrameView;
    ImageView albumFrameView;
    RelativeLayout mainLayout;
    /**
     * When true, back and save first call resetEditing instead of leaving or saving with the
     * editing strip open.
     */
    boolean editingOpen=false;
    int selectedIndex;
    String picPath;
    ImageView addTextButton;
    ImageView addEmojiButton;
    /**
     * Shows the photo; effect taps replace its image with a filtered copy of originalBitmap.
     */
    FramedImageView framedImageView;
    /**
     * Looked up with the same id as galleryContainer, so both fields point at one view: the layout
     * that holds the photo and its stickers.
     */
    RelativeLayout galleryLayout;
    ViewGroup galleryContainer ;
    /**
     * Frame thumbnails, kept parallel to frameItems so that position i in the strip maps to
     * frameResIds[i].
     */
    private List<ThumbItem> thumbItems=new ArrayList<ThumbItem>();
    private BackgroundListAdapter frameAdapter;
    private EmojiAdapter emojiAdapter;
    private RecyclerView recyclerView;
    Bitmap  thumbnailBitmap;
    /**
     * Last JPEG written by saveBitmap. It is null before any save, after a failed save, and after
     * any effect or text sticker change.
     */
    File savedFile;
    ImageView frameImageView;

    private List<FrameItem> frameItems = new ArrayList<FrameItem>();
    private List<EmojiItem> emojiItems = new ArrayList<EmojiItem>();
    LinearLayout saveLine;
    ImageView textColorButton;
    EditText textInput;
    /**
     * Set here but not read anywhere in this class.
     */
    volatile boolean isRunning=true;
    /**
     * Id given to the next text sticker view, then incremented, so stickers get 1000, 1001, 1002
     * and so on.
     */
    int counterSticker=1000;
    /**
     * Colour used for new text stickers and for the dialog's text field. openColorPicker changes
     * it.
     */
    int textcolor=Color.BLACK;

    /**
     * Higher-resolution, rotated source that every effect tap filters from, so effects never stack
     * on one another. It is recycled on back and in onDestroy.
     */
    Bitmap originalBitmap;
    Bitmap editedBitmap;

    /**
     * Full frame drawables. Index i matches thumbResIds[i]; both arrays hold 20 entries.
     */
    public Integer[] frameResIds = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3, R.drawable.frame4, R.drawable.frame5,
            R.drawable.frame6, R.drawable.frame7, R.drawable.frame8, R.drawable.frame9, R.drawable.frame10,
            R.drawable.frame11, R.drawable.frame12, R.drawable.frame13, R.drawable.frame14, R.drawable.frame15,
            R.drawable.frame16, R.drawable.frame17, R.drawable.frame18, R.drawable.frame19, R.drawable.frame20};
    public Integer[] thumbResIds = {R.drawable.th_frame1, R.drawable.th_frame2, R.drawable.th_frame3, R.drawable.th_frame4,
            R.drawable.th_frame5, R.drawable.th_frame6, R.drawable.th_frame7, R.drawable.th_frame8,
            R.drawable.th_frame9, R.drawable.th_frame10, R.drawable.th_frame11, R.drawable.th_frame12,
            R.drawable.th_frame13, R.drawable.th_frame14, R.drawable.th_frame15, R.drawable.th_frame16,
            R.drawable.th_frame17, R.drawable.th_frame18, R.drawable.th_frame19, R.drawable.th_frame20};

    /**
     * Strip of 16 effect previews. Each preview is applyEffect run on a small bitmap. A tap
     * re-runs the same effect on originalBitmap, so the preview stays cheap while the result keeps
     * full quality.
     */
    private class EffectAdapter extends RecyclerView.Adapter {

        ArrayList<Bitmap> effects;


        Bitmap editbitmap=null;

        View.OnClickListener effectClickListener;

        int thumbnailItemBackground;

        public EffectAdapter(View.OnClickListener clickListener, Bitmap effectedBitmap) {
            this.editbitmap=effectedBitmap;
            this.effectClickListener = clickListener;

            // Reads the gallery item background from the Gallery1 styleable. The fallback is
            // resource id 1 if the attribute is missing. The TypedArray is recycled right after.
            TypedArray attributes = obtainStyledAttributes(R.styleable.Gallery1);
            thumbnailItemBackground = attributes.getResourceId(R.styleable.Gallery1_android_galleryItemBackground, 1);
            attributes.recycle();
            // All 16 previews are computed in the constructor, before the adapter is attached.
            buildEffects(editbitmap);

        }

        public EffectViewHolder createItemView(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.effect_item, viewGroup,
                    false);
            return new EffectViewHolder(view);
        }

        /**
         * Fills effects with positions 0 to 15 inclusive, the same range applyEffect handles.
         * getItemCount therefore returns 16, and each list index is also the effect position.
         */
        public void buildEffects(Bitmap b) {
            effects = new ArrayList<Bitmap>();
            for (int i = 0; i <= 15; i++) {
                Bitmap temp = applyEffect(b, i);
                effects.add(temp);
            }
        }

        public void bindItem(EffectViewHolder viewHolder, final int index) {


            viewHolder.itemImage.setImageBitmap(effects.get(index));

            viewHolder.itemImage.setBackgroundResource(thumbnailItemBackground);

            viewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // index is both the strip position and the effect number. It is reapplied to
                   // originalBitmap rather than to the preview bitmap.
                   editedBitmap=applyEffect(originalBitmap,index);
                    framedImageView.setImage(editedBitmap);

                    // Clearing savedFile makes the next share capture and save again instead of
                    // sending the file from before this effect.
                    savedFile=null;
                }
            });
        }

        @Override
        public int getItemCount() {
            return effects.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            bindItem((EffectViewHolder) viewHolder, i);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return createItemView(viewGroup, i);
        }

        public class EffectViewHolder extends RecyclerView.ViewHolder {

            ImageView itemImage;

            public EffectViewHolder(View itemView) {
                super(itemView);
                itemImage = (ImageView) itemView.findViewById(R.id.effectitem);
            }
        }
    }

    /**
     * Renders str at 100 px in the chosen asset font and current colour, and wraps it in a new
     * TextStickerView. Any exception is swallowed and no sticker is added. An empty string gives a
     * width of 0, so createBitmap throws and nothing appears.
     */
    private void addTextSticker(String str, int fontIndex) {
        try {
            // fontIndex is a grid position from FontAdapter, which was built from the same
            // fontFiles array, so the index selects the matching file.
            Typeface typeface = Typeface.createFromAsset(getAssets(), fontFiles[fontIndex]);
            Paint paint = new Paint();
            paint.setTextSize(100);
            paint.setTypeface(typeface);
            paint.setColor(textcolor);
            paint.setTextAlign(Paint.Align.LEFT);
            int width = (int) (paint.measureText(str) + 0.5f); // round
            float baseline = (int) (-paint.ascent() + 0.5f); // ascent() is negative
            // Height is ascent plus descent plus 50 px of padding below the text. For example, an
            // ascent of -93 gives a baseline of 93, and with a descent of 24 the height is 167.
            int height = (int) (baseline + paint.descent() + 50.0f);
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawText(str, 0, baseline, paint);
            BitmapDrawable bitmapDrawable=new BitmapDrawable(getResources(),bitmap);
            TextStickerView textStickerView = new TextStickerView(ShowFrame_Activity.this);
            // textImage is reached as a static member of TextStickerView. It is set after the new
            // view has been constructed.
            TextStickerView.textImage.setImageDrawable(bitmapDrawable);
            galleryLayout.addView(textStickerView);
            savedFile=null;
            // A unique id per sticker, taken from counterSticker.
            textStickerView.setId(counterSticker++);
            textStickerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    clearStickerSelection();
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Maps an effect number to a filter. 0 returns the same bitmap instance unchanged, 1 is sepia,
     * 2 to 14 are applyColorTint with fixed colours, and 15 is grayscale. Any other number also
     * returns b itself.
     */
    public Bitmap applyEffect(Bitmap b,int position)
    {
        Bitmap temp=b;
        switch (position)
        {

            case 0:
                temp=b;break;
            case 1:
                temp=applySepia(b);break;
            case 2:
                temp=applyColorTint(b,Color.RED);
                break;
            case 3:
                temp=applyColorTint(b,Color.GREEN);

                break;
            case 4:
                temp=applyColorTint(b,Color.BLUE);
                break;
            case 5:
                temp=applyColorTint(b,Color.GRAY);
                break;
            case 6:
                temp=applyColorTint(b,Color.MAGENTA);
                break;
            case 7:
                temp=applyColorTint(b,Color.YELLOW);
                break;
            case 8:
                temp=applyColorTint(b,Color.rgb(50, 200, 50));
                break;
            case 9:
                temp=applyColorTint(b,Color.CYAN);
                break;
            case 10:
                temp=applyColorTint(b,Color.DKGRAY);
                break;
            case 11:
                temp=applyColorTint(b,Color.LTGRAY);
                break;
            case 12:
                temp=applyColorTint(b,Color.rgb(200, 100, 100));
                break;
            case 13:
                temp=applyColorTint(b,Color.rgb(200, 100, 200));
                break;
            case 14:
                temp=applyColorTint(b,Color.rgb(150, 150, 50));
                break;
            case 15:
                temp=toGrayscale(b);
                break;
        }
        return temp;
    }


    /**
     * Returns the largest power of two that keeps both halved dimensions above the request.
     * Example: a 4000x3000 image with a request of 150x120 halves to 2000x1500. The loop doubles
     * 1, 2, 4, 8, 16 and stops when 2000/16=125 is no longer above 150, giving 16, so the decode
     * is about 250x187. If the image already fits, the result is 1.
     */
    public  static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                             int reqHeight)
    {
        final int width = options.outWidth;
        final int height = options.outHeight;
        int inSampleSize = 1;

        if (width > reqWidth || height > reqHeight)
        {
            final int halfwidth = width / 2;
            final int halfheight = height / 2;

            // Both halves must still exceed the request for another doubling, so neither decoded
            // side drops below the requested size.
            while (((halfwidth / inSampleSize) > reqWidth) && ((halfheight / inSampleSize) > reqHeight))
            {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    @Override
    public void onBackPressed()
    {
        // The first back press only closes the editing state. The activity is left only when
        // editing is not open.
        if(editingOpen)
        {
            resetEditing();
        }else {
            // Frees the large source bitmap before the activity finishes.
            originalBitmap.recycle();
            System.gc();
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.showframe_activity);

        addTextButton=(ImageView)findViewById(R.id.iv_addText1);
        addEmojiButton=(ImageView)findViewById(R.id.iv_addEmogies);

        mainLayout=(RelativeLayout)findViewById(R.id.main1);
        galleryLayout=(RelativeLayout)findViewById(R.id.galleryImageLayout);
        framedImageView=(FramedImageView)findViewById(R.id.framed_image_view);
        rateFrameView=(ImageView)findViewById(R.id.rate_frame);
        albumFrameView=(ImageView)findViewById(R.id.album_frame);

        albumFrameView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if(isNetworkAvailable())
                {


                }
                // Runtime permissions apply only from Android 6.0 (API 23) on. Older versions were
                // granted storage access at install.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    int hasReadPermission = ContextCompat.checkSelfPermission(ShowFrame_Activity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    // The album only reads the saved folder, so it asks while read storage is denied.
                    if (hasReadPermission != PackageManager.PERMISSION_GRANTED) {
                        // Request code 123 asks for read storage and camera together. The return
                        // skips opening the album, so it opens on a later tap once read access is
                        // granted.
                        ShowFrame_Activity.this.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 123);
                        return;
                    }
                }
                Intent in = new Intent(getApplicationContext(), Album_Activity.class);
                // saveDirectory is assigned at the end of onCreate, so it is set before any click
                // can reach this point.
                if (!saveDirectory.isDirectory()) {

                    MainScreen.appFile.mkdir();
                }

                startActivity(in);
            }
        });
        rateFrameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri.parse("https://play.google.com/store/apps/details?id=my.nature.photo.frames"));
                startActivity(in);
            }
        });

        // Tapping the photo closes the strip and hides every text sticker border.
        framedImageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                        recyclerView.setVisibility(View.GONE);
                        clearStickerSelection();

            }
        });

        addTextButton.setOnClickListener(new View.OnClickListener() {


            public void onClick(View view) {
                try {
                    // INVISIBLE rather than GONE keeps the strip's space in the layout while the
                    // text dialog is open.
                    recyclerView.setVisibility(View.INVISIBLE);
                    // A fresh dialog is built on each tap, and textInput and textColorButton are
                    // re-bound to its views. openColorPicker relies on textInput being set here.
                    final Dialog dLayout = new Dialog(ShowFrame_Activity.this, android.R.style.Theme_Translucent_NoTitleBar);
                    dLayout.setCancelable(true);
                    dLayout.setContentView(R.layout.text_tab_text_dialog);
                    textInput = (EditText) dLayout.findViewById(R.id.edtText);
                    textColorButton = (ImageView) dLayout.findViewById(R.id.bcolor);
                    textInput.setTextColor(textcolor);


                    textColorButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            openColorPicker();
                        }
                    });


                    FontAdapter fontAdapter = new FontAdapter(ShowFrame_Activity.this, fontFiles);
                    GridView fontList = (GridView) dLayout.findViewById(R.id.list);
                    fontList.setAdapter(fontAdapter);
                    // Choosing a font is also the confirm action: it adds the sticker with the
                    // typed text and closes the dialog.
                    fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> parent, View itemView, int index, long id) {
                            addTextSticker(textInput.getText().toString(), index);
                            dLayout.cancel();
                        }
                    });

                    dLayout.show();


                } catch (Exception e2) {
                }

            }
        });





        DisplayMetrics metrics=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.screenHeight = metrics.heightPixels;
        this.screenWidth = metrics.widthPixels;
        galleryContainer=(ViewGroup)findViewById(R.id.galleryImageLayout);
        frameImageView=(ImageView)findViewById(R.id.imageViewFrame);
        frameButton=(ImageView)findViewById(R.id.frame);
        effectButton=(ImageView)findViewById(R.id.effect);
        saveButton=(ImageView)findViewById(R.id.save);
        shareButton=(ImageView)findViewById(R.id.share);

        recyclerView=(RecyclerView)findViewById(R.id.rvclre11);
        Intent in=getIntent();
        // getExtras() must be non-null and carry "index". Both branches below read the same "pic"
        // path.
        selectedIndex=in.getExtras().getInt("index");
        if(selectedIndex==0)
        {
            picPath=in.getExtras().getString("pic");
        }
        else
        {
            picPath=in.getExtras().getString("pic");
        }
        // Two decodes of one file: a larger one kept for effects, and a small one of about 150x120
        // shown on screen.
        originalBitmap=loadOrientedBitmap(picPath);
        framedImageView.setImage(loadScaledBitmap(picPath));

       // Both loops run to frameResIds.length, so thumbResIds must have at least as many entries
       // for the thumbnail loop.
       for(int i=0;i<frameResIds.length;i++)
        {
            thumbItems.add(new ThumbItem(thumbResIds[i]));
        }
        for(int i=0;i<frameResIds.length;i++) {
            frameItems.add(new FrameItem(frameResIds[i]));
        }
        frameButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // A new adapter is built on each tap. It receives the frame overlay view and both
                // lists so that it can place the chosen full frame.
                frameAdapter = new BackgroundListAdapter(thumbItems,frameImageView,recyclerView,frameItems);
                LinearLayoutManager horizontalLayoutManagaer
                        = new LinearLayoutManager(ShowFrame_Activity.this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(horizontalLayoutManagaer);
                recyclerView.setAdapter(frameAdapter);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        // Third decode of the photo, again at about 150x120, used as the source for the 16 effect
        // previews.
        thumbnailBitmap=loadScaledBitmap(picPath);

        effectButton.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {


                    recyclerView.setVisibility(View.VISIBLE);
                    LinearLayoutManager horizontalLayoutManagaer
                            = new LinearLayoutManager(ShowFrame_Activity.this, LinearLayoutManager.HORIZONTAL, false);
                    recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    // Building the adapter runs all 16 effects on the small bitmap right away, on
                    // the UI thread, before the strip is shown.
                    EffectAdapter effectAdapter = new EffectAdapter(this,thumbnailBitmap);
                    recyclerView.setAdapter(effectAdapter);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full-screen ad is loaded in parallel with the save and does not wait for it.
                // showFullAd checks the network again.
                if(isNetworkAvailable())
                {
                    showFullAd();
                }
                // The strip and save line are hidden and sticker borders cleared before the
                // snapshot, then the save line is shown again.
                recyclerView.setVisibility(View.GONE);
                saveLine=(LinearLayout) findViewById(R.id.saveline);
                saveLine.setVisibility(View.GONE);
                clearStickerSelection();
                if (editingOpen) {
                    resetEditing();
                }

                // Requires the gallery layout to be laid out, because a zero width or height makes
                // createBitmap throw.
                Bitmap b = captureView(galleryContainer);

                saveBitmap(b);
                saveLine.setVisibility(View.VISIBLE);
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/jpg");
                String shareBody = getResources().getString(R.string.app_name);
                intent.putExtra(Intent.EXTRA_SUBJECT, shareBody);
                intent.putExtra(Intent.EXTRA_TEXT, "Hey!\nTry this awesome app '" + shareBody + "' at\nhttps://play.google.com/store/apps/details?id=" + getPackageName() + "\nThis photo Frame has been shared with you..\n");
                // Only captures and saves when nothing has been saved since the last effect, frame
                // or sticker change. Otherwise the existing file is shared.
                if(savedFile==null)
                {
                    recyclerView.setVisibility(View.GONE);
                    saveLine=(LinearLayout) findViewById(R.id.saveline);
                    saveLine.setVisibility(View.GONE);
                    clearStickerSelection();
                    if (editingOpen) {
                        resetEditing();
                    }

                    Bitmap b = captureView(galleryContainer);

                    saveBitmap(b);
                }
                saveLine.setVisibility(View.VISIBLE);
                if (savedFile == null) return; // the save failed
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(savedFile));
                startActivity(Intent.createChooser(intent, "Share Via"));
            }
        });

        // Same resource path that saveBitmap writes into, so the album opens the folder where
        // saves land.
        saveDirectory =new File(getResources().getString(R.string.app_file_path));

    }
    @Override
    protected void onDestroy() {

        originalBitmap.recycle();
        System.gc();
        super.onDestroy();
    }
    /**
     * Produces a sepia copy by replacing every pixel. depth is the mean of R, G and B; red is
     * depth+40 and green is depth+20, both capped at 255, and blue is depth. Example:
     * (100,150,200) gives depth 150 and a result of (190,170,150).
     */
    public Bitmap applySepia(Bitmap src) {
        int width, height, depth, R, G, B;
        height = src.getHeight();
        width = src.getWidth();
        int pixel;
        // A new ARGB_8888 output, so the source bitmap is left untouched.
        Bitmap bmOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas cCanvas = new Canvas(bmOut);
        Paint pPaint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setScale(.3f, .3f, .3f, 1.0f);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        pPaint.setColorFilter(f);
        cCanvas.drawBitmap(src, 0, 0, pPaint);
        // work on each pixel of the image
        for (int x = 0; x < width; ++x) {
            for (int y = 0; y < height; ++y) {
                // getPixel is read from src, not from the scaled canvas draw, so the per-pixel
                // values fully replace that draw.
                pixel = src.getPixel(x, y);
                R = Color.red(pixel);
                G = Color.green(pixel);
                B = Color.blue(pixel);
                depth = (R + G + B) / 3;
                R = depth + (2 * 20);
                G = depth + (2 * 10);
                if (R > 255) {
                    R = 255;
                }
                if (G > 255) {
                    G = 255;
                }
                bmOut.setPixel(x, y, Color.rgb(R, G, depth));
            }
        }
        return bmOut;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        clearStickerSelection();
        return super.onTouchEvent(event);
    }

    public static Bitmap captureView(View view) {
        // RGB_565 has no alpha channel, so transparent areas of the view come out opaque in the
        // snapshot.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Encodes the bitmap as a quality-100 JPEG in memory, then writes it to a file named with the
     * current time in yyyyMMdd_HHmmss form plus "_Image.jpg". savedFile is set on success and
     * reset to null on an IOException.
     */
    private void saveBitmap(Bitmap bitmap) {

        String currentDateTimeString = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = currentDateTimeString + "_Image";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        // mkdirs creates any missing parent folders, unlike the single mkdir used by the album
        // button.
        File f = new File(getResources().getString(R.string.app_file_path));
        if (!f.isDirectory()) {
            f.mkdirs();
        }
        savedFile = new File(f, fileName + ".jpg");
        // The media scan is requested before the bytes below are written to the file.
        scanMedia(savedFile);
        try {

            // If two saves happen in the same second they share a name. createNewFile then leaves
            // the existing file, and the stream overwrites it.
            savedFile.createNewFile();
            FileOutputStream fo = new FileOutputStream(savedFile);
            fo.write(bytes.toByteArray());
            fo.close();
            Toast.makeText(getApplicationContext(), "Image Saved Successfully", Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            e.printStackTrace();
            savedFile = null;
        }
    }

    private void scanMedia(File file) {
        MediaScannerConnection.scanFile(ShowFrame_Activity.this,
                new String[]{file.toString()}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    public void onScanCompleted(String path, Uri uri) {
                    }
                });
    }


    /**
     * Makes a mutable ARGB_8888 copy and redraws it onto itself through a zero-saturation matrix,
     * so the input bitmap is not changed.
     */
    private Bitmap toGrayscale(Bitmap bmpOriginal) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
        Bitmap bmpGrayscale = bmpOriginal.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint();
        paint.setColorFilter(colorFilter);
        Canvas canvas = new Canvas(bmpGrayscale);
        canvas.drawBitmap(bmpGrayscale, 0, 0, paint);
        return bmpGrayscale;
    }

    /**
     * Hides sticker borders, hides the strip while keeping its space, and marks editing as closed.
     */
    private void resetEditing() {
        clearStickerSelection();

        recyclerView.setVisibility(View.INVISIBLE);

        editingOpen = false;
    }
    /**
     * Returns 0 for null or missing files and the length of a plain file. For a folder, it walks
     * subfolders breadth-first and sums the length of every entry, folders included.
     */
    public long getFileSize(File file) {

        if (file == null || !file.exists())
            return 0;
        if (!file.isDirectory())
            return file.length();
        List<File> dirs = new LinkedList<File>();
        dirs.add(file);
        long result = 0;
        while (!dirs.isEmpty()) {
            File dir = dirs.remove(0);
            if (!dir.exists())
                continue;
            File[] listFiles = dir.listFiles();
            // listFiles returns null for unreadable folders; these are skipped like empty ones.
            if (listFiles == null || listFiles.length == 0)
                continue;
            for (File child : listFiles) {
                result += child.length();
                if (child.isDirectory())
                    dirs.add(child);
            }
        }
        return result;
    }


    /**
     * Two-pass decode. The first pass with inJustDecodeBounds only fills outWidth and outHeight
     * and returns no pixels, which is why the sample size can be chosen before the real decode.
     */
    public Bitmap loadScaledBitmap(String fileName )
    {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);

        // Targets about 150x120; see calculateInSampleSize for a worked example.
        options.inSampleSize = calculateInSampleSize(options,150,120);
        options.inDither            = false;
        options.inPurgeable         = true;
        options.inInputShareable    = true;
        options.inJustDecodeBounds = false;

        bitmap = BitmapFactory.decodeFile(fileName, options);
        ExifInterface ei = null;
        try
        {
            ei = new ExifInterface(fileName);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            Matrix matrix = new Matrix();
            if(orientation == ExifInterface.ORIENTATION_ROTATE_90)
            {
                matrix.postRotate(90);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_180)
            {
                matrix.postRotate(180);
            }
            else if (orientation == ExifInterface.ORIENTATION_ROTATE_270)
            {
                matrix.postRotate(270);
            }
            // Runs even when no rotation was added, returning a copy with the identity matrix. If
            // reading EXIF throws IOException, the unrotated decode is returned.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        catch (IOException e1)
        {
            e1.printStackTrace();
        }
        return bitmap;
    }

    /**
     * True only when there is an active network that is both available and connected.
     * getActiveNetworkInfo is queried up to three times.
     */
    public boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if((connectivityManager.getActiveNetworkInfo() == null) || !connectivityManager.getActiveNetworkInfo().isAvailable() || !connectivityManager.getActiveNetworkInfo().isConnected())
        {
            return false;
        }
        else
        {
            return true;
        }
    }

    public void openColorPicker() {
        try {
            // The picker opens on the current colour. OK updates both the dialog's text field and
            // textcolor, which later stickers use.
            new AmbilWarnaDialog(this, textcolor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
                public void onCancel(AmbilWarnaDialog dialog) {
                }

                public void onOk(AmbilWarnaDialog dialog, int color) {
                    textInput.setTextColor(color);
                    textcolor = color;
                }
            }).show();
        } catch (Exception e) {
        }
    }

    /**
     * Branches on the clicked view's id. Only the emoji button is handled.
     */
    public void finalclick(View v)
    {
        switch (v.getId())
        {

            case R.id.iv_addEmogies:

                // Cleared first so that repeated taps rebuild the list instead of adding
                // duplicates.
                emojiItems.clear();
                for(int i=0;i<emojiResIds.length;i++)
                {
                    emojiItems.add(new EmojiItem(emojiResIds[i]));
                }
                // Re-fetches the strip view by id before attaching the emoji adapter. The adapter
                // also gets galleryLayout as its container.
                recyclerView=(RecyclerView)findViewById(R.id.rvclre11);
                emojiAdapter = new EmojiAdapter(ShowFrame_Activity.this,emojiItems,recyclerView,galleryLayout);
                LinearLayoutManager mHorizontalLayoutManagaer
                        = new LinearLayoutManager(ShowFrame_Activity.this, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(mHorizontalLayoutManagaer);
                recyclerView.setAdapter(emojiAdapter);
                recyclerView.setVisibility(View.VISIBLE);
                break;
        }

    }
    /**
     * Asset font file names in FontAdapter grid order. The grid position passed to addTextSticker
     * indexes this array.
     */
    String[] fontFiles = new String[]{"a.ttf", "b.ttf", "c.ttf", "d.TTF","e.TTF", "g.TTF", "h.TTF", "i.TTF","j.TTF", "k.TTF", "l.TTF", "m.TTF","n.OTF", "o.TTF"};
    int[] emojiResIds = new int[]{ R.drawable.emoj2,
            R.drawable.emoj3, R.drawable.emoj4, R.drawable.emoj5, R.drawable.emoj8, R.drawable.emoj10,
            R.drawable.emoj12, R.drawable.emoj13, R.drawable.emoj14, R.drawable.emoj15, R.drawable.emoj16, R.drawable.emoj18, R.drawable.emoj19};



    /**
     * Loops over the gallery's direct children and hides borders only on TextStickerView
     * instances. Other children are left as they are.
     */
    public void clearStickerSelection()
    {
        for(int i=0;i<galleryLayout.getChildCount();i++)
        {
            if(galleryLayout.getChildAt(i) instanceof TextStickerView)
            {
                ((TextStickerView) galleryLayout.getChildAt(i)).hideBorder();
            }
        }
    }



    /**
     * Picks a sample size from the file size in KB instead of from pixel dimensions. Examples: 250
     * KB or less gives 1, 2,000,000 bytes (2000 KB) gives 7, and exactly 4500 KB gives 12, because
     * the earlier <=4500 branch matches before >=4500.
     */
    public Bitmap loadOrientedBitmap(String fileName)
    {

        File f = new File(fileName);
        long size = getFileSize(f);
        Log.println(Log.ASSERT,"orientation",""+size);
        // pick a sample size from the file size in KB
        size=size/1000;
        int inputSample=1;

        if(size<=250)
        {
            Log.println(Log.ASSERT,"2","2");
            inputSample=1;
        }
        else if(size>250&&size<800)
        {
            Log.println(Log.ASSERT,"22","22");
            inputSample=2;
        }
        else if(size>=800&&size<1200)
        {

            inputSample=3;
        }
        else if(size>=1200&&size<1500)
        {

            inputSample=4;
        }
        else if(size>=1500&&size<3000)
        {

            inputSample=7;
        }
        else if(size>=3000&&size<=4500)
        {

            inputSample=12;
        }
        else if(size>=4500)
        {

            inputSample=16;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize=inputSample;
        Bitmap bitmap = BitmapFactory.decodeFile(fileName, options);
        ExifInterface ei = null;
        try
        {
            ei = new ExifInterface(fileName);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // ORIENTATION_NORMAL is the default, so a missing tag takes the default branch.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

        Matrix matrix = new Matrix();
        switch (orientation)
        {
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                break;

            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                break;

            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                break;

            default:
                matrix.postRotate(0);
                // The default branch still copies the bitmap through a zero-degree matrix.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);


        }
        return bitmap;
    }

    /**
     * Crops one pixel off the right and bottom edges, then draws the crop through a
     * LightingColorFilter. Each channel is multiplied by the tint's channel divided by 255, and 1
     * is added to blue. Example: with RED, (100,150,200) becomes (100,0,1).
     */
    public Bitmap applyColorTint(Bitmap bitmapSrc, int color)
    {

        int width = bitmapSrc.getWidth()-1;
        int height = bitmapSrc.getHeight()-1;
        Bitmap resultBitmap = Bitmap.createBitmap(bitmapSrc, 0, 0, width, height);
        Canvas c = null;

        Paint paint = new Paint();
        LightingColorFilter filter = new LightingColorFilter(color,1);
        paint.setColorFilter(filter);


        c = new Canvas(resultBitmap);
        c.drawBitmap(resultBitmap, 0, 0, paint);

       // The save and restore pair leaves the canvas state as it was; no drawing happens between
       // them.
       c.save(Canvas.ALL_SAVE_FLAG);
       c.restore();

        return resultBitmap;
    }

    /**
     * Loads an interstitial with the placement id from R.string.fb_full and shows it from
     * onAdLoaded once isAdLoaded confirms it. Errors and the other callbacks are ignored.
     */
    public void showFullAd(){
        if(isNetworkAvailable())
        {
            final InterstitialAd fullAd=new InterstitialAd(this, getResources().getString(R.string.fb_full));
            fullAd.setAdListener(new InterstitialAdListener()
            {
                public void onAdLoaded(Ad ad) {
                    if (fullAd != null) {
                        // Show the ad
                        if (fullAd.isAdLoaded()) {
                            fullAd.show();
                        }
                    }
                }
                public void onAdClicked(Ad ad)
                {

                }
                public void onError(Ad ad,AdError error)
                {

                }
                public void onLoggingImpression(Ad ad)
                {

                }
                public void onInterstitialDisplayed(Ad ad)
                {

                }
                public void onInterstitialDismissed(Ad ad)
                {

                }
            });
            fullAd.loadAd();
        }
    }
}

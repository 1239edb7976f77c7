/*
 * Turns face keys in text into inline images and supplies the face panel with drawables, keys and
 * sizes. A single instance is built on the first getInstance call. It loads three icon sizes, one
 * copy of the normal layer list per size, the programmer and seals layer lists with eight
 * animation frame ids each, and the delete icon. It then reads the key arrays and compiles one
 * regex that matches any key. toFaceText and toSmallFaceText run that regex over a Spannable and
 * attach ImageSpans, while insertFace and deleteBefore edit an Editable by whole keys.
 */
package com.huawei.xs.component.base.face;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.huawei.rcs.log.LogApi;
import com.huawei.xs.component.ArrayRes;
import com.huawei.xs.component.DrawableResources;
import com.huawei.xs.widget.base.util.ScreenUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceUtil
{
    /**
     * 各表情类型对应的动图资源 id
     */
    private final HashMap frameIds;
    private Drawable deleteIcon;
    private Context context;
    private static FaceUtil instance;
    /**
     * Layer lists for the programmer and seals sets, keyed by set name; the normal set lives in
     * pageDrawables instead.
     */
    private final HashMap layerDrawablesByKey;
    /**
     * Keys in list order: bracketed English keys, bracketed Chinese keys, the GSMA keys padded
     * with one space on each side, then the same GSMA keys bare.
     */
    private final List faceKeys;
    private Pattern facePattern;
    /**
     * Maps each key to its layer index within a normal page; buildPattern fills it.
     */
    private HashMap faceIndexMap;
    /**
     * Longest key length plus two; deleteBefore looks back at most this many characters from the
     * cursor.
     */
    private int maxKeyLength;
    /**
     * One normal layer list per entry of iconSizes, in the same order, so index 0, 1 and 2 give
     * the small, medium and large bounds.
     */
    private final List pageDrawables;
    /**
     * Pixel sizes in a static array shared by all instances; index 2 also sizes the delete icon
     * and is what getIconSize returns.
     */
    private static final int[] iconSizes;

    private FaceUtil(Context context)
    {
        frameIds = new HashMap();
        this.context = null;
        layerDrawablesByKey = new HashMap();
        faceKeys = new ArrayList();
        maxKeyLength = 0;
        pageDrawables = new ArrayList();
        this.context = context;
        initialize();
    }

    /**
     * Creates the singleton lazily; the first Context passed is kept, and later contexts are
     * ignored.
     */
    public static FaceUtil getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new FaceUtil(context);
        }

        return instance;
    }

    /**
     * Puts an ImageSpan over every key match, taking the image from the normal page at pageIndex,
     * so the icon size follows that page's bounds. The key characters stay in the text; only their
     * rendering changes.
     */
    private CharSequence replaceWithImages(Spannable spannable, int pageIndex)
    {
        if (spannable == null)
        {
            return "";
        }

        Matcher matcher = facePattern.matcher(spannable);
        Spannable span = spannable;
        Drawable ad = null;
        ImageSpan ispan = null;
        int start = 0;
        int end = 0;

        String key = null;

        while (matcher.find())
        {
            key = matcher.group();
            // Every match is one of faceKeys, so the map lookup finds an index. Keys whose list
            // positions differ by the normal layer count share the same layer.
            ad = getPageDrawable(pageIndex).getDrawable(((Integer) faceIndexMap.get(key)).intValue());
            ad.setVisible(true, true);
            ispan = new ImageSpan(ad);
            start = matcher.start();
            end = matcher.end();

            if (start >= 0 && end <= span.length())
            {
                span.setSpan(ispan, start, end, 33);
            }
        }

        return span;
    }

    private LayerDrawable getPageDrawable(int index)
    {
        return (LayerDrawable) pageDrawables.get(index);
    }

    private LayerDrawable getLayerDrawable(String key, int drawpage)
    {
        // The normal set draws from the size page given by drawpage; each other set has a single
        // layer list, looked up by name.
        if ("expression_normal".equals(key))
        {
            return getPageDrawable(drawpage);
        }
        else
        {
            return getLayerDrawableByKey(key);
        }
    }

    private int getLocaleFactor()
    {
        // Returns 2 for a Chinese default locale and 1 otherwise; getFaceKey uses it to pick the
        // key block.
        return "zh".equals(Locale.getDefault().getLanguage()) ? 2 : 1;
    }

    private LayerDrawable getLayerDrawableByKey(String key)
    {
        return (LayerDrawable) layerDrawablesByKey.get(key);
    }

    /**
     * The order is required: resources come first because buildPattern reads the normal page's
     * layer count, then the keys, then the pattern built from them.
     */
    private void initialize()
    {
        initResources();
        loadFaceKeys();
        buildPattern();
    }

    private void initDeleteIcon()
    {
        deleteIcon = context.getResources().getDrawable(DrawableResources.im_face_delete);
        deleteIcon.setBounds(0, 0, iconSizes[2], iconSizes[2]);
    }

    private void initExtraSets()
    {
        loadProgrammerSet();
        loadSealsSet();
    }

    private void loadFaceKeys()
    {
        for (String key : context.getResources().getStringArray(ArrayRes.face_key_en))
        {
            faceKeys.add('[' + key.trim() + ']');
        }

        for (String key : context.getResources().getStringArray(ArrayRes.face_key_zh))
        {
            faceKeys.add('[' + key.trim() + ']');
        }

        String[] gsmaKeys = context.getResources().getStringArray(ArrayRes.face_key_gsma);

        for (String key : gsmaKeys)
        {
            // Each GSMA key is added twice, once padded with single spaces and once bare, so both
            // forms are matched and mapped.
            faceKeys.add(" " + key.trim() + " ");
        }

        for (String key : gsmaKeys)
        {
            faceKeys.add(key.trim());
        }

        LogApi.d("FaceUtil", (new StringBuilder("mFaceKeyList=")).append(faceKeys).toString());
    }

    private void initResources()
    {
        initSizesAndPages();
        initExtraSets();
        initDeleteIcon();
    }

    /**
     * Loads the normal layer list once per icon size and sets every layer's bounds to that square
     * size, so each page renders its faces at one size.
     */
    private void loadPageDrawables()
    {
        int len = iconSizes.length;

        for (int j = 0; j < len; j++)
        {
            LayerDrawable pageDrawable = (LayerDrawable) context.getResources().getDrawable(DrawableResources.base_layerlist_001_face);

            for (int i = 0; i < pageDrawable.getNumberOfLayers(); i++)
            {
                pageDrawable.getDrawable(i).setBounds(0, 0, iconSizes[j], iconSizes[j]);
            }

            pageDrawables.add(pageDrawable);
        }
    }

    /**
     * Fills the three sizes from dp values, using smaller first two sizes on one device model
     * matched in Build.MODEL; by default 20, 24 and 40 dp are converted to pixels.
     */
    private void loadIconSizes()
    {
        if (Build.MODEL.toUpperCase().contains("HUAWEI P6"))
        {
            iconSizes[0] = ScreenUtil.dipToPx(context, 16f);
            iconSizes[1] = ScreenUtil.dipToPx(context, 18f);
            iconSizes[2] = ScreenUtil.dipToPx(context, 40f);
        }
        else
        {
            iconSizes[0] = ScreenUtil.dipToPx(context, 20f);
            iconSizes[1] = ScreenUtil.dipToPx(context, 24f);
            iconSizes[2] = ScreenUtil.dipToPx(context, 40f);
        }
    }

    private void initSizesAndPages()
    {
        loadIconSizes();
        loadPageDrawables();
    }

    private void buildPattern()
    {
        // Builds one alternation of all keys, each passed through Pattern.quote so brackets and
        // other regex characters match literally, and tracks the longest key on the way.
        faceIndexMap = new HashMap(faceKeys.size() * 2);
        StringBuilder patternString = new StringBuilder(faceKeys.size() * 6);

        patternString.append('(');
        for (int i = 0; i < faceKeys.size(); i++)
        {

            if (((String) faceKeys.get(i)).length() > maxKeyLength)
            {
                maxKeyLength = ((String) faceKeys.get(i)).length();
            }

            // Takes the list position modulo the normal layer count: with 20 layers, the key at
            // position 25 maps to layer 5.
            faceIndexMap.put(faceKeys.get(i), i % getNormalPageSize());
            patternString.append(Pattern.quote((String) faceKeys.get(i)));
            patternString.append('|');
        }

        // Swaps the trailing '|' for ')' to close the group.
        patternString.replace((new StringBuilder(patternString.toString())).length() - 1, patternString.length(), ")");

        facePattern = Pattern.compile(patternString.toString());
        LogApi.d("FaceUtil", (new StringBuilder("patternString=")).append(patternString).toString());

        maxKeyLength = "[".length() + maxKeyLength + "]".length();
    }

    private void loadProgrammerSet()
    {
        LayerDrawable d = (LayerDrawable) context.getResources().getDrawable(DrawableResources.base_layerlist_001_face_programmer);

        layerDrawablesByKey.put("expression_programmer", d);

        int frameIds[] =
            new int[]
                {
                    DrawableResources.im_programmer_gif_1, DrawableResources.im_programmer_gif_2, DrawableResources.im_programmer_gif_3, DrawableResources.im_programmer_gif_4,
                    DrawableResources.im_programmer_gif_5, DrawableResources.im_programmer_gif_6, DrawableResources.im_programmer_gif_7, DrawableResources.im_programmer_gif_8
                };

        this.frameIds.put("expression_programmer", frameIds);
    }

    private void loadSealsSet()
    {
        LayerDrawable d = (LayerDrawable) context.getResources().getDrawable(DrawableResources.base_layerlist_001_face_seals);

        layerDrawablesByKey.put("expression_seals", d);

        int frameIds[] =
            new int[]
                {
                    DrawableResources.im_seals_gif_1, DrawableResources.im_seals_gif_2, DrawableResources.im_seals_gif_3, DrawableResources.im_seals_gif_4, DrawableResources.im_seals_gif_5,
                    DrawableResources.im_seals_gif_6, DrawableResources.im_seals_gif_7, DrawableResources.im_seals_gif_8
                };

        this.frameIds.put("expression_seals", frameIds);
    }

    protected int getLayerCount(String drawpage)
    {
        return ((LayerDrawable) layerDrawablesByKey.get(drawpage)).getNumberOfLayers();
    }

    protected Drawable getDeleteIcon()
    {
        return deleteIcon;
    }

    /**
     * 把文本中的表情关键字替换为图片
     */
    public CharSequence toFaceText(String text, int index)
    {
        if (TextUtils.isEmpty(text))
        {
            return "";
        }
        else
        {
            CharSequence spanText = null;
            spanText = Spannable.Factory.getInstance().newSpannable(text);

            spanText = replaceWithImages((Spannable) spanText, index);

            return spanText;
        }
    }

    /**
     * 输入哪个key返回key
     * 
     * @param index
     * @return
     */
    protected String getFaceKey(int index)
    {
        // Maps a cell index within one normal page to its key; returns null for an index below 0
        // or at or above the normal layer count.
        if (index < 0 || index >= getNormalPageSize())
        {

            return null;
        }

        int offset = getLocaleFactor();
        switch (offset)
        {
            // Falls through: in a Chinese locale the index moves forward by one normal layer
            // count, to the Chinese keys when the English array holds exactly that many.
            case 2:
                index += getNormalPageSize();

            case 1:
                break;
        }

        return (String) faceKeys.get(index);
    }

    protected ArrayList getFaceDrawables(String drawpage, int start, int end)
    {
        ArrayList draws = new ArrayList();
        Drawable d;
        // Collects the layers from start up to end, stopping at the normal layer count. For the
        // normal set it reads size page 2; the other sets ignore the page number. Null layers are
        // skipped, so the list can be shorter than end minus start.
        for (; start < end && start < getNormalPageSize(); start++)
        {
            d = getLayerDrawable(drawpage, 2).getDrawable(start);
            if (d != null)
            {
                draws.add(d);
            }
        }

        return draws;
    }

    /**
     * Works like backspace by key: if a face key ends exactly at position, the whole key is
     * removed, otherwise one character. Does nothing when position is 0 or less.
     */
    protected void deleteBefore(Editable editable, int position)
    {
        LogApi.d("FaceUtil", (new StringBuilder("delete() editable=")).append(editable.toString()).append(", position=").append(position).toString());
        if (position <= 0)
        {
            return;
        }

        int offset = 0;
        int matchStart = 0;
        int matchEnd = 0;

        // Only the last maxKeyLength characters can hold a key ending at the cursor, so matching
        // starts there; for example, position 30 with maxKeyLength 12 scans from 18.
        if (position > maxKeyLength)
        {
            offset = position - maxKeyLength;
        }

        CharSequence subText = editable.subSequence(offset, position);
        Matcher matcher = facePattern.matcher(subText);

        // Keeps the last match, the one nearest the cursor.
        while (matcher.find())
        {
            matchStart = matcher.start();
            matchEnd = matcher.end();
        }

        LogApi.d(
                 "FaceUtil",
                 (new StringBuilder("delete() subString=")).append(subText).append(", startIndex=").append(offset).append(", start=").append(matchStart).append(", end=").append(matchEnd).toString());
        if (matchEnd > 0)
        {
            matchStart = matchStart + offset;
            matchEnd = offset + matchEnd;
            // Example: with a key "[x]" after "ab" and the cursor at 5, the match runs from 2 to 5
            // and all of "[x]" is removed; with the cursor at 4, no full key fits and one
            // character goes.
            if (matchEnd == position)
            {
                editable.delete(matchStart, matchEnd);
            }
            else
            {
                editable.delete(position - 1, position);
            }
        }
        else
        {
            editable.delete(position - 1, position);
        }
    }

    /**
     * Inserts the key for a normal-page cell at position and reports whether that index had a key.
     */
    protected boolean insertFace(Editable editable, int position, int index)
    {
        String faceKey = getFaceKey(index);
        LogApi.d("FaceUtil", (new StringBuilder("addFace() faceKey=")).append(faceKey).toString());
        if (faceKey != null)
        {
            editable.insert(position, faceKey);
            return true;
        }
        else
        {
            return false;
        }
    }

    protected int getIconSize()
    {
        return iconSizes[2];
    }

    protected int getPageSize(String faceType)
    {
        // The normal set's size is its layer count; any other set name goes to its own layer list.
        if ("expression_normal".endsWith(faceType))
        {
            return getNormalPageSize();
        }

        return getLayerCount(faceType);
    }

    /**
     * Frame ids are registered only for the programmer and seals sets, with eight each, so index
     * runs from 0 to 7.
     */
    protected int getFrameId(String faceType, int index)
    {
        int frameIds[] = (int[]) this.frameIds.get(faceType);
        return frameIds[index];
    }

    /**
     * Every normal page shares this count, so it is read from the first page.
     */
    protected int getNormalPageSize()
    {
        return ((LayerDrawable) pageDrawables.get(0)).getNumberOfLayers();
    }

    /**
     * Uses size page 1, the middle icon size.
     */
    public CharSequence toSmallFaceText(String xsmsgbody)
    {
        return toFaceText(xsmsgbody, 1);
    }

    static
    {
        iconSizes = new int[3];
    }
}

/*
 * Builds an Android view tree from JSON layer objects. createView reads a type string from each
 * layer and hands it to a factory method. Each factory that builds a view calls
 * applyCommonAttributes, which sizes and positions the view through createLayoutParams, gives it a
 * numeric id from idForName, applies padding, outline and background, and records its hint, label
 * and group in this builder's maps and sets. Relative layouts recurse into their child layers, and
 * pagers build one item template once per entry of itemsArray. All views built by one instance
 * therefore share a single id counter, so a name used in a positioning rule maps to the same id as
 * the view that carries that name, whichever is built first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.tnkfactory.ad.pub.aa;
import com.tnkfactory.ad.pub.ab;
import com.tnkfactory.ad.pub.af;
import com.tnkfactory.ad.pub.ah;
import com.tnkfactory.ad.pub.am;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonLayoutBuilder {
    public JSONObject layoutJson;
    /**
     * Data rows for pager items. Its length sets how many item views createPager builds, and
     * applyTextStyle reads the row at an item's index, keyed by the screen id.
     */
    public JSONArray itemsArray;

    /**
     * Filled only by registerTimedEvent, for layers that produce no view.
     */
    public Set<TimedEvent> timedEvents = new HashSet<TimedEvent>();
    /**
     * The five group sets are filled by applyCommonAttributes from the layer's group value. A view
     * joins at most one of them, and none if the value is unrecognised.
     */
    public Set<View> listedViews = new HashSet<View>();
    public Set<View> pinnedViews = new HashSet<View>();
    public Set<View> tagViews = new HashSet<View>();
    public Set<View> fixedViews = new HashSet<View>();
    public Set<View> floatingViews = new HashSet<View>();

    /**
     * Shared by view keys and by names referenced in positioning rules. A BELOW rule that names a
     * layer therefore resolves to the id that layer gets, even when the rule is read before that
     * layer is built.
     */
    public Map<String, Integer> idMap = new HashMap<String, Integer>();
    /**
     * Keyed by the view key, which carries an "_index" suffix for pager items. The value is stored
     * untrimmed.
     */
    public Map<String, String> labelsById = new HashMap<String, String>();
    /**
     * Keyed like labelsById, but the hint is trimmed before it is stored.
     */
    public Map<String, String> hintsById = new HashMap<String, String>();
    /**
     * Ids start at 1 and grow by one for each new name, so no two names in one builder share an
     * id.
     */
    public int nextId = 1;

    /**
     * Returns the stored id for a known name, or assigns the next counter value to a new one. For
     * example, "a" gives 1, "b" gives 2, and "a" again gives 1.
     */
    public final int idForName(String name) {
        Integer existing = idMap.get(name);
        if (existing == null) {
            idMap.put(name, nextId);
            int r = nextId;
            nextId++;
            return r;
        }
        return existing;
    }

    /**
     * Built only inside the layer whose name matches the root name, and only at the top level
     * where index is -1.
     */
    public JSONObject extraJson;

    /**
     * Keeps references to the given JSON objects. Building happens later, through createView.
     */
    public JsonLayoutBuilder(JSONObject lj, JSONObject ej, JSONArray ia, boolean view_cache_enable) {
        layoutJson = lj;
        extraJson = ej;
        itemsArray = ia;
    }

    /**
     * Returns null for a null or empty layer, for an unrecognised type and for timed layers. Index
     * is -1 outside pagers and the item position inside one, and every factory passes it down
     * unchanged.
     */
    public final View createView(Context ctx, int width, int height, JSONObject layer, int index) {
        if (layer == null || layer.length() == 0) {
            return null;
        }

        View view = null;
        String type = layer.optString(StringCrypto.decrypt("d2611193"));
        if (StringCrypto.decrypt("ca791899fc45").equals(type)) {
            view = createRelativeLayout(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("cf750091ec").equals(type)) {
            view = createImageView(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("d27d1982").equals(type)) {
            view = createTextView(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("c46d1582e65f").equals(type)) {
            view = createButton(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("d2770691e554").equals(type)) {
            view = createToggleButton(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("d17d03").equals(type)) {
            view = createFrameLayout(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("cb6a009fed").equals(type)) {
            view = createFrameHolder(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("d6790693").equals(type)) {
            view = createPager(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("d479159fe756").equals(type)) {
            view = createRatingBar(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("d0710593e6").equals(type)) {
            view = createVideoView(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("df771482fc5394").equals(type)) {
            view = createCircleProgress(ctx, width, height, layer, index);
        } else if (StringCrypto.decrypt("d2710c93fb").equals(type)) {
            // Timed layers leave view null, so callers skip them the same way they skip unknown
            // types.
            registerTimedEvent(layer);
        }

        return view;
    }

    public final RelativeLayout.LayoutParams createLayoutParams(Context ctx, int parentWidth, int parentHeight, JSONObject layer) {
        // A negative ratio, the default, means both sides come straight from the width and height
        // strings, which default to "100". A ratio of zero or more derives one side from the
        // other.
        float ratio = (float) layer.optDouble(StringCrypto.decrypt("d479159fe6"), -1.0);
        float w = -1.0f, h = -1.0f;
        if (ratio < 0.0f) {
            w = DeviceUtils.parseDimension(ctx, parentWidth, layer.optString(StringCrypto.decrypt("d1710582e1"), "100"));
            h = DeviceUtils.parseDimension(ctx, parentHeight, layer.optString(StringCrypto.decrypt("ce7d0891e145"), "100"));
        } else {
            w = DeviceUtils.parseDimension(ctx, parentWidth, layer.optString(StringCrypto.decrypt("d1710582e1"), "-1"));
            h = DeviceUtils.parseDimension(ctx, parentHeight, layer.optString(StringCrypto.decrypt("ce7d0891e145"), "-1"));
            // Width wins over height when both are positive. When neither is positive, the layer
            // fills the parent's height. Example: ratio 2 and parsed width 300 give height 150.
            if (w > 0.0f) {
                h = w / ratio;
            } else if (h > 0.0f) {
                w = h * ratio;
            } else {
                h = parentHeight;
                w = h * ratio;
            }

            // Clamps only one side to the parent, checking width first, and does not recheck the
            // other side afterwards. Example: ratio 2, width 300, parent 400x100 gives height 150,
            // which exceeds 100, so height becomes 100 and width becomes 200.
            if (w > parentWidth) {
                w = parentWidth;
                h = w / ratio;
            } else if (h > parentHeight) {
                h = parentHeight;
                w = h * ratio;
            }
        }

        // The float sizes are truncated toward zero, so 150.9 becomes 150.
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams((int) w, (int) h);
        String align = layer.optString(StringCrypto.decrypt("c7740891e7"));
        applyAlignRules(align, rp);

        // Each referenced name goes through idForName. It may get its id here, before the view
        // that carries that name is built.
        String belowId = layer.optString(StringCrypto.decrypt("c47d0d99fe"));
        if (belowId.length() > 0) {
            rp.addRule(RelativeLayout.BELOW, idForName(belowId));
        }
        String aboveId = layer.optString(StringCrypto.decrypt("c77a0e80ec"));
        if (aboveId.length() > 0) {
            rp.addRule(RelativeLayout.ABOVE, idForName(aboveId));
        }
        String leftId = layer.optString(StringCrypto.decrypt("ca7d0782d65e97"));
        if (leftId.length() > 0) {
            rp.addRule(RelativeLayout.LEFT_OF, idForName(leftId));
        }
        String rightId = layer.optString(StringCrypto.decrypt("d471069efd6e9e6d"));
        if (rightId.length() > 0) {
            rp.addRule(RelativeLayout.RIGHT_OF, idForName(rightId));
        }

        // margin은 직접 계산
        String margin = layer.optString(StringCrypto.decrypt("cb791391e05f"));
        // parseInsets returns left, top, right and bottom in that order. Without a margin value,
        // all four margins are reset to zero.
        if (margin.length() > 0) {
            int[] margins = DeviceUtils.parseInsets(ctx, parentWidth, parentHeight, margin);
            rp.leftMargin = margins[0];
            rp.topMargin = margins[1];
            rp.rightMargin = margins[2];
            rp.bottomMargin = margins[3];
        } else {
            rp.leftMargin = 0;
            rp.topMargin = 0;
            rp.rightMargin = 0;
            rp.bottomMargin = 0;
        }
        return rp;
    }

    /**
     * Reads comma-separated tokens. A token starting with "c" centres in the parent. Otherwise, a
     * token ending in "v" or "h" centres on that axis before its first letter is checked. So
     * "t,rh" adds ALIGN_PARENT_TOP and CENTER_HORIZONTAL, not ALIGN_PARENT_RIGHT. Tokens are not
     * trimmed, so " t" matches no rule and is ignored.
     */
    public static void applyAlignRules(String align, RelativeLayout.LayoutParams rp) {
        if (align.length() > 0) {
            String[] split = align.split(",");
            for (String s : split) {
                int rule = -1;
                if (s.startsWith("c")) {
                    rule = RelativeLayout.CENTER_IN_PARENT;
                } else {
                    if (s.endsWith("v")) {
                        rule = RelativeLayout.CENTER_VERTICAL;
                    } else if (s.endsWith("h")) {
                        rule = RelativeLayout.CENTER_HORIZONTAL;
                    }

                    if (rule == -1) {
                        if (s.startsWith("t")) {
                            rule = RelativeLayout.ALIGN_PARENT_TOP;
                        } else if (s.startsWith("l")) {
                            rule = RelativeLayout.ALIGN_PARENT_LEFT;
                        } else if (s.startsWith("r")) {
                            rule = RelativeLayout.ALIGN_PARENT_RIGHT;
                        } else if (s.startsWith("b")) {
                            rule = RelativeLayout.ALIGN_PARENT_BOTTOM;
                        }
                    }
                }

                if (rule != -1) {
                    rp.addRule(rule);
                }
            }
        }
    }

    /**
     * Creates an af, applies the shared attributes, and then sets star count (default 5), maximum
     * (default 5.0) and step (default 0.0). A color list may hold a tint and a gray value. Blank
     * entries in that list are skipped.
     */
    public final af createRatingBar(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        af ratingBar = new af(ctx);
        applyCommonAttributes(ratingBar, parentWidth, parentHeight, layer, index);

        int numStars = layer.optInt(StringCrypto.decrypt("c86d0ca9fa459079"), 5);
        float maxRating = (float) layer.optDouble(StringCrypto.decrypt("cb7919a9fb508562fd78"), 5.0);
        float step = (float) layer.optDouble(StringCrypto.decrypt("d56c0486d6429871f6"), 0.0);

        ratingBar.setNumStars(numStars);
        ratingBar.setMaxRating(maxRating);
        ratingBar.setStepSize(step);

        String color = layer.optString(StringCrypto.decrypt("c5770d99fb"));
        if (color.length() > 0) {
            String[] colors = color.split(",");
            if (colors.length > 0 && colors[0].trim().length() > 0) {
                ratingBar.setTintColor((int) DeviceUtils.parseNumber(colors[0]));
            }
            if (colors.length > 1 && colors[1].trim().length() > 0) {
                ratingBar.setGrayColor((int) DeviceUtils.parseNumber(colors[1]));
            }
        }

        return ratingBar;
    }

    public final Button createButton(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        Button view = new Button(ctx);
        // The returned screen id has no item suffix, so applyTextStyle can use it as the key for
        // dynamic text and item rows.
        String screenId = applyCommonAttributes(view, parentWidth, parentHeight, layer, index);

        applyTextStyle(screenId, view, layer, index);
        return view;
    }

    /**
     * Builds a ToggleButton but returns it as a Button. applyTextStyle clears its on and off
     * texts, so only the main text shows.
     */
    public final Button createToggleButton(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        ToggleButton view = new ToggleButton(ctx);
        String screenId = applyCommonAttributes(view, parentWidth, parentHeight, layer, index);

        applyTextStyle(screenId, view, layer, index);
        return view;
    }

    /**
     * Four fixed screen ids take their text from AppInfo. Any other id returns null, which makes
     * applyTextStyle fall back to the layer's own text.
     */
    public static String resolveDynamicText(String key) {
        if (StringCrypto.decrypt("c07b0d99fa54").equals(key)) {
            return AppInfo.getInstance().getPrimaryText();
        } else if (StringCrypto.decrypt("c07d199ffd").equals(key)) {
            return AppInfo.getInstance().getSecondaryText();
        } else if (StringCrypto.decrypt("c06c0882e554").equals(key)) {
            return AppInfo.getInstance().getTertiaryText();
        } else if (StringCrypto.decrypt("c0790282e05e9f").equals(key)) {
            return AppInfo.getInstance().getQuaternaryText();
        }

        return null;
    }

    public final TextView createTextView(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        TextView view = new TextView(ctx);
        String screenId = applyCommonAttributes(view, parentWidth, parentHeight, layer, index);
        applyTextStyle(screenId, view, layer, index);
        return view;
    }

    public final ImageView createImageView(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        ImageView view = new ImageView(ctx);
        applyCommonAttributes(view, parentWidth, parentHeight, layer, index);
        // When the layer has no scale value, the code's default code is passed to
        // DeviceUtils.applyScaleType.
        DeviceUtils.applyScaleType(view, layer.optInt(StringCrypto.decrypt("d57b009aec"), 6));
        return view;
    }

    // orientation: 0 가로, 1 세로
    public final aa createPageIndicator(Context ctx, int parentWidth, int parentHeight, int orientation, JSONObject layer) {
        // Fills only the absent sides before sizing: a vertical indicator gets width -2 and height
        // -1, and a horizontal one the reverse. This writes into the caller's JSON object, so the
        // filled values stay in it for later builds.
        try {
            String w = layer.optString(StringCrypto.decrypt("d1710582e1"));
            String h = layer.optString(StringCrypto.decrypt("ce7d0891e145"));
            if (orientation == 1) {
                if (w.length() == 0) {
                    layer.put(StringCrypto.decrypt("d1710582e1"), -2);
                }
                if (h.length() == 0) {
                    layer.put(StringCrypto.decrypt("ce7d0891e145"), -1);
                }
            } else {
                if (w.length() == 0) {
                    layer.put(StringCrypto.decrypt("d1710582e1"), -1);
                }
                if (h.length() == 0) {
                    layer.put(StringCrypto.decrypt("ce7d0891e145"), -2);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Lengths along the indicator's axis are measured against parentHeight when vertical and
        // parentWidth when horizontal.
        int maxSize = orientation == 1 ? parentHeight : parentWidth;
        final aa pageIndicator = new aa(ctx, orientation);
        // Index -1 keeps the indicator's key free of an item suffix and leaves its tag unset.
        applyCommonAttributes(pageIndicator, parentWidth, parentHeight, layer, -1);

        String strlineWidth = layer.optString(StringCrypto.decrypt("ca710f93d646986fe777"));
        if (strlineWidth.length() > 0) {
            float lineWidth = DeviceUtils.parseDimension(ctx, maxSize, strlineWidth);
            pageIndicator.setLineWidth(lineWidth);
        }

        // Up to three comma-separated colors are read in order: on-fill, line and off-fill. A
        // blank entry leaves that color unchanged.
        String strColor = layer.optString(StringCrypto.decrypt("c5770d99fb"));
        if (strColor.length() > 0) {
            String[] colors = strColor.split(",");
            if (colors.length > 0 && colors[0].trim().length() > 0) {
                final int fillColor = (int) DeviceUtils.parseNumber(colors[0]);
                pageIndicator.setOnFillColor(fillColor);
            }
            if (colors.length > 1 && colors[1].trim().length() > 0) {
                final int lineColor = (int) DeviceUtils.parseNumber(colors[1]);
                pageIndicator.setLineColor(lineColor);
            }
            if (colors.length > 2 && colors[2].trim().length() > 0) {
                final int offColor = (int) DeviceUtils.parseNumber(colors[2]);
                pageIndicator.setOffFillColor(offColor);
            }
        }

        // The first radius applies to the active state and the optional second to the off state,
        // both measured along the indicator axis.
        String radius = layer.optString(StringCrypto.decrypt("d479059ffc42"));
        if (radius.length() > 0) {
            String[] radiuses = radius.split(",");
            if (radiuses.length > 0 && radiuses[0].trim().length() > 0) {
                final float circleRadius = DeviceUtils.parseDimension(ctx, maxSize, radiuses[0]);
                pageIndicator.setRadius(circleRadius);
            }
            if (radiuses.length > 1 && radiuses[1].trim().length() > 0) {
                final float offRadius = DeviceUtils.parseDimension(ctx, maxSize, radiuses[1]);
                pageIndicator.setOffRadius(offRadius);
            }
        }

        return pageIndicator;
    }

    /**
     * Returns null when built as a pager item, so a pager never holds another pager. Otherwise it
     * builds the ab, then its items and an optional indicator.
     */
    public final ab createPager(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        // 페이저 안에는 페이저 생성하지 않음.
        if (index >= 0) {
            return null;
        }

        // 0: 가로, 1: 세로
        int orientation = 0;
        // Only a value starting with "v" makes the pager vertical. An empty or any other value
        // keeps it horizontal.
        String strOrientation = layer.optString(StringCrypto.decrypt("c96a0893e745907ffa706a")).trim();
        if (strOrientation.length() > 0 && strOrientation.startsWith("v")) {
            orientation = 1;
        }

        // 0: 없음, 1: 왼쪽/위, 2: 오른쪽/아래
        int align = 0;
        // "t" or "l" gives 1 and "b" or "r" gives 2. Any other prefix keeps 0.
        String strAlign = layer.optString(StringCrypto.decrypt("d6790693d6509d62f471")).trim();
        if (strAlign.length() > 0) {
            if (strAlign.startsWith("t") || strAlign.startsWith("l")) {
                align = 1;
            }
            if (strAlign.startsWith("b")) {
                align = 2;
            }
            if (strAlign.startsWith("r")) {
                align = 2;
            }
        }

        ab pager = new ab(ctx, orientation, align);
        applyCommonAttributes(pager, parentWidth, parentHeight, layer, index);

        // "from,visible" is read as two numbers, and a value without a comma leaves visible at 0.
        // Both go to pager.f.
        String posSizeVisible = layer.optString(StringCrypto.decrypt("c76d1599d6429279fc7368"));
        if (posSizeVisible.length() > 0) {
            String[] split = posSizeVisible.split(",");
            long visible = split.length > 1 ? DeviceUtils.parseNumber(split[1]) : 0L;
            long fromPos = split.length > 0 ? DeviceUtils.parseNumber(split[0]) : 0L;

            pager.f(fromPos, visible);
        }

        String clipRound = layer.optString(StringCrypto.decrypt("d6790693d6439e7efd7b"));
        if (clipRound.length() > 0) {
            // The corner round is measured against parentWidth whatever the pager's orientation.
            int round = (int) DeviceUtils.parseDimension(ctx, parentWidth, clipRound);
            pager.setPageClipRound(round);
        }

        JSONObject itemJson = layer.optJSONObject(StringCrypto.decrypt("d6790693d65d9072fc6a70"));
        // Items and the indicator are built only when there are data rows and an item template.
        // Otherwise the pager stays empty.
        if (itemsArray != null && itemsArray.length() > 0 && itemJson != null) {
            // This cast relies on applyCommonAttributes, which always installs RelativeLayout
            // params. Padding is subtracted only from positive sizes, so negative size codes pass
            // through unchanged.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pager.getLayoutParams();
            int width = lp.width;
            int height = lp.height;
            int paddingW = pager.getPaddingLeft() + pager.getPaddingRight();
            int paddingH = pager.getPaddingTop() + pager.getPaddingBottom();
            width = width > 0 ? width - paddingW : width;
            height = height > 0 ? height - paddingH : height;

            // pager 사이즈 기준하여 계산
            int compareSize = orientation == 0 ? width : height;
            int parentPagerSize = orientation == 0 ? parentWidth : parentHeight;

            // Spacing defaults to "10dp" and is measured against the parent's length along the
            // paging axis.
            String spacing = layer.optString(StringCrypto.decrypt("d6790693d65c9079f4766a"), "10dp");
            int pagerSpacing = (int) DeviceUtils.parseDimension(ctx, parentPagerSize, spacing);
            for (int pos = 0; pos < itemsArray.length(); pos++) {
                // The same template is built once per row with pos as the index. Each item's ids
                // get a "_pos" suffix, and its text comes from row pos.
                View itemView = createView(ctx, width, height, itemJson, pos);
                // A null return, such as from an unknown type, a timed layer or a nested pager,
                // adds no item.
                if (itemView == null) {
                    continue;
                }
                int itemW = itemView.getLayoutParams().width;
                int itemH = itemView.getLayoutParams().height;

                // Centres the first and last items. Example: a horizontal pager 300 wide, items
                // 200 wide and spacing 10 give (300-200-20)/2 = 40. The first item then leads by
                // 50, middle items lead by 10, and the last item leads by 10 and trails by 50.
                // With one row, pos 0 takes the first branch and gets no trailing margin.
                int pagerMargin = (int) ((compareSize - (orientation == 0 ? itemW : itemH) - (2 * pagerSpacing)) / 2.0f);
                int lead = 0, trail = 0;
                if (pos == 0) {
                    lead = pagerMargin + pagerSpacing;
                } else if (pos == itemsArray.length() - 1) {
                    trail = pagerMargin + pagerSpacing;
                    lead = pagerSpacing;
                } else {
                    lead = pagerSpacing;
                }

                // Replaces the RelativeLayout params from createLayoutParams with LinearLayout
                // params of the same size. The item's own alignment rules and margins are dropped,
                // and only the computed lead and trail margins remain.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemW, itemH);
                if (orientation == 0) {
                    params.leftMargin = lead;
                    params.rightMargin = trail;
                } else {
                    params.topMargin = lead;
                    params.bottomMargin = trail;
                }
                itemView.setLayoutParams(params);
                pager.g(itemView);
            }
            pager.setPageMargin(pagerSpacing);

            JSONObject indicatorJson = layer.optJSONObject(StringCrypto.decrypt("cf76059fea508564e1"));
            if (indicatorJson != null) {
                // The indicator is sized against the pager's inner width and height after padding,
                // not against the pager's parent.
                aa pageIndicator = createPageIndicator(ctx, width, height, orientation, indicatorJson);
                pager.setPageIndicator(pageIndicator);
            }
        }
        return pager;
    }

    public final FrameLayout createFrameLayout(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        FrameLayout view = new FrameLayout(ctx);
        applyCommonAttributes(view, parentWidth, parentHeight, layer, index);
        return view;
    }

    /**
     * Built the same way as createFrameLayout. Only the layer type that selects it differs.
     */
    public final FrameLayout createFrameHolder(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        FrameLayout holder = new FrameLayout(ctx);
        applyCommonAttributes(holder, parentWidth, parentHeight, layer, index);
        return holder;
    }

    public final ah createVideoView(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        // Scale defaults to 1, the boolean flag to false and the listener type to 0. All three go
        // to the ah constructor before the shared attributes are applied.
        int scale = layer.optInt(StringCrypto.decrypt("d66a0e91fb548278cc7d6551"), 1);
        boolean aved = layer.optBoolean(StringCrypto.decrypt("cd7d0486d6419d6aea"), false);
        int listenerType = layer.optInt(StringCrypto.decrypt("d0770d83e454ae6ae7"), 0);

        ah videoView = new ah(ctx, scale, aved, listenerType);
        applyCommonAttributes(videoView, parentWidth, parentHeight, layer, index);

        // Keeping the aspect ratio is on unless the layer turns it off.
        boolean aspectRatio = layer.optBoolean(StringCrypto.decrypt("cd7d0486d643907ffa70"), true);
        videoView.setKeepRatio(aspectRatio);

        // 프레임 뷰의 레이아웃 속성 지정
        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // These params are for the inner video frame, separate from the view's own params set by
        // applyCommonAttributes. They use their own align key and centre in the parent when it is
        // empty.
        String align = layer.optString(StringCrypto.decrypt("d0710593e66e9067fa786a"));
        if (align.length() > 0) {
            applyAlignRules(align, rp);
        } else {
            rp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }

        // 프레임 여백
        String margin = layer.optString(StringCrypto.decrypt("d0710593e66e9c6ae1786d4d"));
        // Uses the same left, top, right, bottom order as createLayoutParams, and resets to zero
        // when absent.
        if (margin.length() > 0) {
            int[] margins = DeviceUtils.parseInsets(ctx, parentWidth, parentHeight, margin);
            rp.leftMargin = margins[0];
            rp.topMargin = margins[1];
            rp.rightMargin = margins[2];
            rp.bottomMargin = margins[3];
        } else {
            rp.leftMargin = 0;
            rp.topMargin = 0;
            rp.rightMargin = 0;
            rp.bottomMargin = 0;
        }
        videoView.setVideoFrameLayoutParams(rp);

        // 모서리 라운드
        String clipRound = layer.optString(StringCrypto.decrypt("d0710593e66e8364e67160"));
        if (clipRound.length() > 0) {
            // The corner round is measured against parentWidth.
            int round = (int) DeviceUtils.parseDimension(ctx, parentWidth, clipRound);
            videoView.setVideoClipRound(round);
        }
        return videoView;
    }

    public final am createCircleProgress(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        // The listener type defaults to 0 when the layer has none.
        int listenerType = layer.optInt(StringCrypto.decrypt("d0770d83e454ae6ae7"), 0);
        am progressView = new am(ctx, listenerType);
        applyCommonAttributes(progressView, parentWidth, parentHeight, layer, index);
        return progressView;
    }

    /**
     * Returns the screen id without any item suffix, while ids, hints and labels are stored under
     * the suffixed view key. A layer with no id falls back to "ID" plus the view's hash code.
     */
    public final String applyCommonAttributes(View view, int parentWidth, int parentHeight, JSONObject layer, int index) {
        RelativeLayout.LayoutParams lp = createLayoutParams(view.getContext(), parentWidth, parentHeight, layer);
        view.setLayoutParams(lp);

        String screenId = layer.optString(StringCrypto.decrypt("cf7c"));
        if (screenId.length() == 0) {
            screenId = "ID" + view.hashCode();
        }

        // 아이템이면 인덱스를 붙인 키 사용, 반환값은 인덱스 없는 id
        String viewKey = screenId;
        if (index >= 0) { // item
            viewKey = screenId + "_" + index;
            // Items get a one-based tag, so index 0 is tagged "1". The tag group below may
            // overwrite this.
            view.setTag(String.valueOf(index + 1));
        }

        view.setId(idForName(viewKey));

        String padding = layer.optString(StringCrypto.decrypt("d6790592e05f96"));
        if (padding.length() > 0) {
            int[] paddings = DeviceUtils.parseInsets(view.getContext(), parentWidth, parentHeight, padding);
            view.setPadding(paddings[0], paddings[1], paddings[2], paddings[3]);
        } else {
            // Clearing padding when none is given removes any padding the widget would otherwise
            // start with.
            view.setPadding(0, 0, 0, 0);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The outline provider is attached only on API 21 and later. On older devices the
            // radius value is never read.
            String strClipRadius = layer.optString(StringCrypto.decrypt("c5740886d6439e7efd7b"));
            if (strClipRadius.length() > 0) {
                int clipRadius = (int) DeviceUtils.parseDimension(view.getContext(), parentWidth, strClipRadius);
                view.setOutlineProvider(new RoundOutlineProvider(clipRadius));
            }
        }

        applyBackground(view, parentWidth, layer);

        String hint = layer.optString(StringCrypto.decrypt("c47f3e90fb5e9c"));
        if (hint.length() > 0) {
            hintsById.put(viewKey, hint.trim());
        }

        // Hidden layers become INVISIBLE, so they still take up layout space.
        boolean visible = layer.optBoolean(StringCrypto.decrypt("d071129feb5d94"), true);
        if (!visible) {
            view.setVisibility(View.INVISIBLE);
        }

        String label = layer.optString(StringCrypto.decrypt("c776089be8459864fd"));
        if (label.length() > 0) {
            labelsById.put(viewKey, label);
        }

        // Five group values are recognised, and anything else returns before any set is changed.
        // The tag group needs a tag value: items append the index directly, so tag "x" at index 2
        // becomes "x2" and replaces the one-based tag set above. Without a tag value, the view
        // joins no set.
        String group = layer.optString(StringCrypto.decrypt("c77b159fe65f"));
        Set<View> target = null;
        if (StringCrypto.decrypt("c5740e85ec").equals(group)) {
            target = pinnedViews;
        } else if (StringCrypto.decrypt("c5740895e2").equals(group)) {
            target = listedViews;
        } else if (StringCrypto.decrypt("c3600882").equals(group)) {
            target = floatingViews;
        } else if (StringCrypto.decrypt("ca770699").equals(group)) {
            target = fixedViews;
        } else if (StringCrypto.decrypt("d5700e81").equals(group)) {
            target = tagViews;

            String tag = layer.optString(StringCrypto.decrypt("d2791391ec45"));
            if (tag.length() > 0) {
                if (index >= 0) {
                    tag = tag + index;
                }
                view.setTag(tag);
            } else {
                return screenId;
            }
        } else {
            return screenId;
        }

        target.add(view);

        return screenId;
    }

    /**
     * A plain string is returned as it is. An object is looked up by the default locale's language
     * code, such as "en", then by "*", and yields "" when neither entry exists. Any other type
     * yields "".
     */
    public static String pickLocalizedText(JSONObject layer) {
        Object text = layer.opt(StringCrypto.decrypt("d27d1982"));
        if (text instanceof String) {
            return (String) text;
        }

        if (text instanceof JSONObject) {
            String lang = Locale.getDefault().getLanguage();
            JSONObject textLayer = (JSONObject) text;
            String res = textLayer.optString(lang);
            if (res.length() > 0) {
                return res;
            }

            return textLayer.optString("*");
        }

        return "";
    }

    /**
     * Text comes from resolveDynamicText first and pickLocalizedText second. An empty result sets
     * null text. For pager items, the final step replaces the text with the row value stored under
     * the screen id.
     */
    public final void applyTextStyle(String screenId, TextView view, JSONObject layer, int index) {
        // set text
        String sValue = resolveDynamicText(screenId);
        if (sValue == null) {
            sValue = pickLocalizedText(layer);
        }

        if (sValue.length() > 0) {
            view.setText(sValue);
        } else {
            view.setText(null);
        }

        // no separate on/off text for toggle buttons
        if (view instanceof ToggleButton) {
            ToggleButton toggleBtn = (ToggleButton) view;
            toggleBtn.setTextOn(null);
            toggleBtn.setTextOff(null);
        }

        // textColor
        String colorValue = layer.optString(StringCrypto.decrypt("d27d1982d6529e67fc6d"));
        // "normal,pressed" becomes a two-state color list. A single value is used for both states.
        if (colorValue.length() > 0) {
            String[] split = colorValue.split(",");
            String normalColor = split[0];
            String pressedColor = split.length >= 2 ? split[1] : normalColor;
            view.setTextColor(DeviceUtils.createColorStateList(normalColor, pressedColor));
        }

        // Dp is the default unit. "14sp" is stripped to "14" and set in SP units.
        int textSizeUnits = TypedValue.COMPLEX_UNIT_DIP;
        String textSize = layer.optString(StringCrypto.decrypt("d27d1982d6429871f6"));
        if (textSize.length() > 0) {
            if (textSize.endsWith("dp")) {
                textSize = textSize.substring(0, textSize.length() - 2);
                textSizeUnits = TypedValue.COMPLEX_UNIT_DIP;
            } else if (textSize.endsWith("sp")) {
                textSize = textSize.substring(0, textSize.length() - 2);
                textSizeUnits = TypedValue.COMPLEX_UNIT_SP;
            } else if (textSize.endsWith("px")) {
                textSize = textSize.substring(0, textSize.length() - 2);
                textSizeUnits = TypedValue.COMPLEX_UNIT_PX;
            }
            // The numeric part may be fractional, such as "12.5sp". A value with an unknown
            // suffix is ignored. A size with no suffix is read as dp.
            try {
                view.setTextSize(textSizeUnits, Float.parseFloat(textSize));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String strStyle = layer.optString(StringCrypto.decrypt("d27d1982d645887bf6"));
        // Any non-empty style string resets the typeface: "bi" gives BOLD | ITALIC, and a string
        // with neither letter gives normal.
        if (strStyle.length() > 0) {
            int style = 0;
            if (strStyle.contains("b")) {
                style |= Typeface.BOLD;
            }
            if (strStyle.contains("i")) {
                style |= Typeface.ITALIC;
            }
            view.setTypeface(null, style);
        }

        boolean sinleLine = layer.optBoolean(StringCrypto.decrypt("d5710f91e554ae67fa7161"), false);
        // Single line and gravity are always applied, with defaults false and CENTER, so any
        // earlier setting on the view is overwritten.
        view.setSingleLine(sinleLine);

        int gravity = layer.optInt(StringCrypto.decrypt("c16a0080e04588"), Gravity.CENTER);
        view.setGravity(gravity);

        // Item text from itemsArray replaces whatever text was set above, including dynamic or
        // localized text.
        if (index >= 0) {
            if (itemsArray != null) {
                view.setText(itemsArray.optJSONObject(index).optString(screenId));
            }
        }
    }

    /**
     * Splits the background string by commas. Three or more parts make a gradient: the first part
     * picks horizontal when it starts with "h", and the next two are the start and end colors. Two
     * parts make a normal and pressed state drawable, and one part makes a solid color. Each form
     * uses its bordered variant when the border width is positive or when both the clip flag and
     * corner radius are set.
     */
    public static void applyBackground(View view, int parentWidth, JSONObject layer) {
        String bg = layer.optString(StringCrypto.decrypt("c47f3e95e65d9e79"));
        if (bg.length() > 0) {
            float borderWidth = -1.0f;
            String bw = layer.optString(StringCrypto.decrypt("c47f3e84e6449f6f"));
            if (bw.length() > 0) {
                borderWidth = DeviceUtils.parseDimension(view.getContext(), parentWidth, bw);
            }

            float cornerRadius = -1.0f;
            int clipRound = 0;
            // The first entry is read as an integer clip flag and the second as a corner
            // dimension. A lone first entry leaves the radius at -1, so no rounded variant is
            // chosen from it.
            String ar = layer.optString(StringCrypto.decrypt("c47f3e85fd439e60f6"));
            if (ar.length() > 0) {
                String[] split = ar.split(",");
                if (split.length > 0) {
                    clipRound = (int) DeviceUtils.parseNumber(split[0]);
                }
                if (split.length > 1) {
                    cornerRadius = DeviceUtils.parseDimension(view.getContext(), parentWidth, split[1]);
                }
            }

            String[] vc = bg.split(",");
            int l = vc.length;
            if (l > 2) {
                int startColor = (int) DeviceUtils.parseNumber(vc[1]);
                int endColor = (int) DeviceUtils.parseNumber(vc[2]);
                boolean horizontal = vc[0].startsWith("h");
                if (borderWidth > 0 || (clipRound != 0 && cornerRadius > 0)) {
                    view.setBackground(DrawableFactory.createBorderedGradient(borderWidth, horizontal ? 0 : 1, startColor, endColor, cornerRadius, clipRound));
                } else {
                    view.setBackground(DrawableFactory.createGradient(horizontal ? 0 : 1, startColor, endColor));
                }
            } else {
                String bgDrawable = vc[0];
                if (vc.length > 1) {
                    String cbDrawable = vc[1];
                    if (borderWidth > 0 || (clipRound != 0 && cornerRadius > 0)) {
                        StateListDrawable stateListDrawable = DrawableFactory.createBorderedStateDrawable(borderWidth, DeviceUtils.createColorStateList(bgDrawable, cbDrawable), cornerRadius, clipRound);
                        view.setBackground(stateListDrawable);
                    } else {
                        view.setBackground(DeviceUtils.createStateDrawable(bgDrawable, cbDrawable));
                    }
                } else {
                    int c = (int) DeviceUtils.parseNumber(bgDrawable);
                    if (borderWidth > 0 || (clipRound != 0 && cornerRadius > 0)) {
                        view.setBackground(DrawableFactory.createBorderedColor(borderWidth, c, cornerRadius, clipRound));
                    } else {
                        view.setBackgroundColor(c);
                    }
                }
            }
        } else {
            // Without a background value, af views get opaque white and all other views a fully
            // transparent color.
            if (view instanceof af) {
                view.setBackgroundColor(0xffffffff);
            } else {
                view.setBackgroundColor(0x00ffffff);
            }
        }
    }

    /**
     * Resolves MATCH_PARENT to the parent size and subtracts padding, then builds children against
     * the inner size. If children exist and either size is still negative, it logs an error and
     * returns null, which drops the whole subtree. The view's id, hint, label and group entries
     * have already been recorded by then.
     */
    public final RelativeLayout createRelativeLayout(Context ctx, int parentWidth, int parentHeight, JSONObject layer, int index) {
        RelativeLayout view = new RelativeLayout(ctx);
        String name = applyCommonAttributes(view, parentWidth, parentHeight, layer, index);

        int width = view.getLayoutParams().width;
        int height = view.getLayoutParams().height;
        width = width == ViewGroup.LayoutParams.MATCH_PARENT ? parentWidth : width;
        height = height == ViewGroup.LayoutParams.MATCH_PARENT ? parentHeight : height;
        int paddingW = view.getPaddingLeft() + view.getPaddingRight();
        int paddingH = view.getPaddingTop() + view.getPaddingBottom();
        width = width > 0 ? width - paddingW : width;
        height = height > 0 ? height - paddingH : height;

        final JSONArray array = layer.optJSONArray(StringCrypto.decrypt("c570089aed"));
        if (array != null) {
            if (width < 0 || height < 0) {
                AdLog.error("error #9001 : " + width + "," + height);
                return null;
            }

            for (int i = 0; i < array.length(); i++) {
                JSONObject child = array.optJSONObject(i);
                // Children reuse the parent's index, so every descendant of a pager item also gets
                // that item's suffix and data row.
                View childView = createView(ctx, width, height, child, index);
                if (childView != null) {
                    view.addView(childView);
                }
            }
        }

        // The extra view is added after all children, so it is drawn above them.
        if (StringCrypto.decrypt("c5770f82ec5f85").equals(name)) {// root layer
            if (extraJson != null && index == -1) {
                View extraView = createView(ctx, width, height, extraJson, index);
                if (extraView != null) {
                    view.addView(extraView);
                }
            }
        }

        return view;
    }

    public final void registerTimedEvent(JSONObject layer) {
        // Both conditions must hold: a positive timeout, which defaults to 0 when absent, and a
        // non-empty action. Otherwise nothing is recorded.
        long timeout = layer.optLong(StringCrypto.decrypt("c27d0d97f0"));
        String action = layer.optString(StringCrypto.decrypt("d2791391ec45"));
        if (timeout > 0 && action.length() > 0) {
            timedEvents.add(new TimedEvent(action, timeout));
        }
    }
}

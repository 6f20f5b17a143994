package com.kakao.adfit.e;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Arrays;

/**
 * Measures how much of a view is left uncovered by computing, on a coarse cell grid, which parts
 * are covered by views drawn over it.
 */
public class ViewExposure {

    /**
     * Visitor that maps each covering view's bounds into grid cells; subclasses decide how a cell
     * records coverage and when it counts as covered.
     */
    public static abstract class ViewGrid implements ViewTraverser.ViewVisitor {

        public final int offsetX;
        public final int offsetY;
        public final float scale;

        public ViewGrid(int offsetX, int offsetY, float scale) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.scale = scale;
        }

        public abstract void fillCells(View view, int left, int right, int top, int bottom);

        public abstract int countVisibleCells();

        /**
         * Before KitKat only ColorDrawable exposes its alpha, so any other drawable there is
         * treated as fully opaque (255).
         */
        public static int getDrawableAlpha(Drawable drawable) {
            // 현재 API에서 사용하고 있는 Drawable Alpha값을 가져온다.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                return drawable.getAlpha();
            }
            if (drawable instanceof ColorDrawable) {
                return ((ColorDrawable) drawable).getAlpha();
            }
            return 255;
        }

        /**
         * Below Marshmallow only FrameLayout has a foreground, so other views report none.
         */
        public static Drawable getForeground2(View view) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return view.getForeground();
            } else if (view instanceof FrameLayout) {
                return ((FrameLayout) view).getForeground();
            }
            return null;
        }

        /**
         * A drawable counts as covering whenever its alpha is nonzero, even if it is mostly
         * transparent.
         */
        public static boolean isDrawableVisible(Drawable drawable) {
            // Drawable이 Null인 경우는 가려지지 않음을 의미한다.
            // Drawable이 투명하지 않은 이상 해당 View를 가린다고 가정한다.
            if (drawable == null) {
                return false;
            }
            return getDrawableAlpha(drawable) != 0;
        }

        /**
         * A view is transparent only when neither its background nor its foreground would draw
         * anything.
         */
        public static boolean isTransparent(View view) {
            if (isDrawableVisible(view.getBackground())) {
                return false;
            }
            if (isDrawableVisible(getForeground2(view))) {
                return false;
            }
            return true;
        }

        /**
         * Shifts screen bounds by the clip origin and scales them into cell units; with offset 100
         * and scale 1/8, a left edge of 180 maps to cell 10.
         */
        @Override
        public void markView(View view, Rect bounds) {
            int left = (int) ((bounds.left - offsetX) * scale);
            int top = (int) ((bounds.top - offsetY) * scale);
            int right = (int) ((bounds.right - offsetX) * scale);
            int bottom = (int) ((bounds.bottom - offsetY) * scale);

            // Argument order is left, right, top, bottom, not the usual left, top, right, bottom.
            fillCells(view, left, right, top, bottom);
        }

        /**
         * Returns true for views that cannot hide anything, so they add no coverage.
         */
        @Override
        public boolean shouldSkip(View view) {

            // [1단계] shown이 없으면 렌더링 될수 없으므로 SKIP 대상이 된다.
            if (!view.isShown()) {
                return true;
            }

            // 현재 View의 Alpha값이 0인경우 SKIP 대상이 된다.
            if (view.getAlpha() <= 0) {
                return true;
            }

            // [2단계] View의 구조에 따라 다른 분기처리
            // >> 2-1 순수 View 객체의 경우 (Background를 확인)
            if (view.getClass() == View.class && isTransparent(view)) {
                return true;
            }

            return false;
        }

        @Override
        public boolean isTransparentGroup(ViewGroup view) {

            return isTransparent(view);
        }
    }

    /**
     * Grid where any single covering view marks a cell as fully covered.
     */
    public static class BooleanViewGrid extends ViewGrid {

        public final boolean[][] grid;

        /**
         * Grid is indexed as grid[x][y], with width as the outer dimension.
         */
        public BooleanViewGrid(int offsetX, int offsetY, int gridWidth, int gridHeight, float scale) {
            super(offsetX, offsetY, scale);

            grid = new boolean[gridWidth][gridHeight];
        }

        @Override
        public void fillCells(View view, int left, int right, int top, int bottom) {

            // Cell indexes must lie within 0..gridWidth and 0..gridHeight, or an array index
            // exception is thrown.
            for (int i = left; i < right; i++) {
                Arrays.fill(grid[i], top, bottom, true);
            }
        }

        @Override
        public int countVisibleCells() {
            int count = 0;
            for (boolean[] arr : grid) {
                for (boolean value : arr) {
                    if (value) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /**
     * Grid that accumulates partial coverage from translucent views and counts a cell only once it
     * passes the threshold.
     */
    public static class AlphaViewGrid extends ViewGrid {

        public final float[][] grid;
        public final float threshold;

        public AlphaViewGrid(int offsetX, int offsetY, int gridWidth, int gridHeight, float scale, float threshold) {
            super(offsetX, offsetY, scale);

            this.threshold = threshold;
            this.grid = new float[gridWidth][gridHeight];
        }

        @Override
        public void fillCells(View view, int left, int right, int top, int bottom) {

            float alpha = view.getAlpha();
            for (int i = left; i < right; i++) {
                for (int j = top; j < bottom; j++) {
                    // Alpha compositing: coverage 0.5 under a view with alpha 0.5 becomes 0.5 +
                    // 0.5 * 0.5 = 0.75, so a cell approaches but never passes 1.
                    grid[i][j] += (1 - grid[i][j]) * alpha;
                }
            }
        }

        @Override
        public int countVisibleCells() {
            int count = 0;
            for (float[] arr : grid) {
                for (float value : arr) {
                    if (value > threshold) {
                        count++;
                    }
                }
            }
            return count;
        }
    }

    /**
     * 주어진 뷰의 노출 가능한 비율을 반환한다.
     *
     * @param view      대상 뷰
     * @param clip      뷰가 노출되는 부분
     * @param tilesize  타일 크기
     * @param threshold 투명하다고 간주할 알파 값. 0 이하인 경우 Boolean 알고리즘을 사용한다.
     * @return 대상 뷰의 노출 가능한 비율
     */
    public static float getViewableRatio(View view, Rect clip, float tilesize, float threshold) {

        // 전체
        int vw = (int) (view.getWidth() * tilesize);
        int vh = (int) (view.getHeight() * tilesize);
        int va = vw * vh;

        if (vw <= 0 || vh <= 0) {
            return 0;
        }

        // 노출 영역(clip)의 크기
        int ww = (int) (clip.width() * tilesize);
        int wh = (int) (clip.height() * tilesize);

        if (ww <= 0 || wh <= 0) {
            return 0;
        }

        // 화면에 보이는 부분
        int wa = ww * wh;

        // The clip is expected to lie inside the view; if its cell area is larger the result would
        // be meaningless, so 0 is returned.
        if (va < wa) {
            AdLogger.log("Invalid View Size : view = " + va + ", visible = " + wa);
            return 0;
        }

        // FIXME Threshold가 0.0 이어도 AlphaViewGrid에서 처리해야하는가?
        ViewGrid grid;
        if (threshold <= 0.0f) {
            grid = new BooleanViewGrid(clip.left, clip.top, ww, wh, tilesize);
        } else {
            grid = new AlphaViewGrid(clip.left, clip.top, ww, wh, tilesize, threshold);
        }

        // A failure while traversing is logged, not thrown, and whatever cells were marked before
        // it still count.
        try {
            // View의 Tree까지 mark 처리!
            ViewTraverser.traverse(view, clip, grid);
        } catch (Throwable throwable) {
            // 혹시나 오류 발생됐을때
            AdLogger.logError("Failed to get viewable ratio: " + throwable, throwable);
        }

        int hitCount = grid.countVisibleCells();

        // Uncovered clip cells over all view cells; a 40x6 view with a 40x3 clip and 20 covered
        // cells gives (120 - 20) / 240 ≈ 0.42.
        return (wa - hitCount) / (float) va;
    }

    /**
     * 대상 뷰가 최소 크기 및 최소 노출 가능한 비율을 넘었는지 확인하고, 넘었다면 true, 넘지 못했다면 false를 반환한다.
     *
     * @param view           대상 뷰 (width, height 필요)
     * @param minWidth       최소 노출가능한 가로 길이
     * @param minHeight      최소 노출 가능한 세로 길이
     * @param minVisibility  최소 노출 가능한 비율
     * @param alphaThreshold 투명하다고 간주할 알파 값, 0 이하인 경우 Boolean 알고리즘을 사용한다.
     * @return 뷰의 최소 크기 및 노출 가능한 비율이 최소 기준을 넘어선 여부
     */
    public static boolean isExposed(View view, int minWidth, int minHeight, float minVisibility, float alphaThreshold) {

        // [1단계] 뷰의 사이즈 검사
        int w = view.getWidth();
        int h = view.getHeight();

        if (w < minWidth || h < minHeight) {
            AdLogger.log("View is too small: " + w + "x" + h);
            return false;
        }

        // [2단계] 뷰의 Clipping Rectangle 체크 ( 화면 아래 있거나 잘린 뷰)
        Rect clipping = new Rect();
        ViewTraverser.getVisibleRect(view, clipping);
        if (clipping.isEmpty()) {
            AdLogger.log("View is not exposed");
            return false;
        }

        Display display;
        // From API 17 on, a view with no display is not attached and cannot be seen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display = view.getDisplay();
            if (display == null) {
                AdLogger.log("View is not attached to display");
                return false;
            }
        } else {
            Context context = view.getContext();
            display = DisplayUtils.getDefaultDisplay(context);
        }

        // [3단계] 타겟 뷰가 디스플레이에서 노출되는 가능한 부분 체크
        Point p = DisplayUtils.getDisplaySize(display);

        // View의 ROOT에 대한 위치를 구함
        int[] location = new int[2];
        view.getRootView().getLocationOnScreen(location);

        // The screen rectangle is expressed in root-view coordinates by subtracting the root's
        // on-screen position, so it can be intersected with the clip.
        int offsetX = -location[0];
        int offsetY = -location[1];

        // intersect both tests for overlap and shrinks the clip to the part that is on screen.
        if (!clipping.intersect(offsetX, offsetY, offsetX + p.x, offsetY + p.y)) {
            AdLogger.log("View is not exposed on display");
            return false;
        }

        // [4단계] 타겟 뷰의 면적 계산
        int totalArea = w * h;
        int visibleArea = clipping.width() * clipping.height();

        // Math.max keeps a 0x0 view from dividing by zero.
        float ratio = visibleArea / (float) Math.max(totalArea, 1);
        if (ratio < minVisibility) {
            AdLogger.log("View is not exposed: ratio = " + ratio);
            return false;
        }

        // [5단계] 얼마나 View에 대한 노출이 되었는지 확인하고 이것이 최종 RESULT가 된다.
        final float tilesize = 1.0f / 8.0f;
        ratio = getViewableRatio(view, clipping, tilesize, alphaThreshold);

        AdLogger.log("View is exposed: ratio = " + ratio);
        // The same minimum applies to both the geometric ratio and the coverage-adjusted ratio.
        return ratio >= minVisibility;
    }
}

package app.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.fn0;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

import adclient.AdViewCore;

/** <p>Контейнер рекламного объявления: размещает единственное дочернее представление по центру
 *  и передаёт свойства объявления делегату.</p>
 */
public class AdBannerView extends ViewGroup {
    @NotOnlyInitialized
    private AdViewCore delegate;

    protected AdBannerView(final Context context) {
        super(context);
        delegate = new AdViewCore();
    }

    @Override
    protected final void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Center the first child within this view.
        final View sdkManagedView = getChildAt(0);
        if (sdkManagedView != null && sdkManagedView.getVisibility() != View.GONE) {
            final int viewWidth = sdkManagedView.getMeasuredWidth();
            final int viewHeight = sdkManagedView.getMeasuredHeight();
            // Child is centered with integer division. Example: a width of 320 and a child width
            // of 300 give left = 10. A child larger than this view gets a negative offset.
            final int left = (r - l - viewWidth) / 2;
            final int top = (b - t - viewHeight) / 2;
            sdkManagedView.layout(left, top, left + viewWidth, top + viewHeight);
        }
    }

    @Override
    protected final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Size to the visible child if there is one; otherwise fall back to the configured ad size.
        int desiredWidth = 0;
        int desiredHeight = 0;
        View adapterView = getChildAt(0);

        // A GONE child counts as absent, so the view reserves the configured ad size instead.
        if (adapterView == null || adapterView.getVisibility() == View.GONE) {
            AdSize adSize = null;

            try {
                adSize = getAdSize();
            } catch (final NullPointerException e) {
                // Ad size unavailable. We'll fallback to an empty view.
                fn0.e("Unable to retrieve ad size.", e);
            }

            // With no ad size, both dimensions stay 0 before the minimum is applied.
            if (adSize != null) {
                final Context context = getContext();
                desiredWidth = adSize.getWidthInPixels(context);
                desiredHeight = adSize.getHeightInPixels(context);
            }
        } else {
            // A child is shown: measure it and take its size.
            measureChild(adapterView, widthMeasureSpec, heightMeasureSpec);
            desiredWidth = adapterView.getMeasuredWidth();
            desiredHeight = adapterView.getMeasuredHeight();
        }

        // At least the suggested minimum. resolveSize then caps the size under AT_MOST and
        // replaces it under EXACTLY.
        desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
        desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * Returns the {@link AdListener} set on this view.
     */
    public AdListener getAdListener() {
        return delegate.getAdListener();
    }

    public AdSize getAdSize() {
        return delegate.getAdSize();
    }

    public String getAdUnitId() {
        return delegate.getAdUnitId();
    }

    public void setAdListener(final AdListener adListener) {
        delegate.setAdListener(adListener);
    }

    public void setAdSize(final AdSize adSize) {
        delegate.setAdSize(adSize);
    }

    public void setAdUnitId(final String adUnitId) {
        delegate.setAdUnitId(adUnitId);
    }
}

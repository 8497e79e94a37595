/*
 * Stand-in for the Baidu Map SDK's MapView (the real one renders native map tiles). A FrameLayout
 * whose one child draws, in Web Mercator around the map status, the places of the stand-in place
 * list as labelled dots and the markers with their icons. A tap on a marker fires the marker click,
 * on a place the POI click, elsewhere the map click at the tapped point; a drag pans the map when
 * scroll gestures are on.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.List;

public class MapView extends FrameLayout {

    private final Surface surface;
    private final BaiduMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        surface = new Surface(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        map = new BaiduMap(new Runnable() {
            @Override
            public void run() {
                surface.invalidate();
            }
        });
    }

    public BaiduMap getMap() {
        return map;
    }

    public void onResume() {
        surface.setVisibility(VISIBLE);
    }

    public void onPause() {
        surface.setVisibility(INVISIBLE);
    }

    public void onDestroy() {
        map.clear();
    }

    private class Surface extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float density = getResources().getDisplayMetrics().density;
        private float downX, downY, lastX, lastY;
        private boolean dragged;

        Surface(Context context) {
            super(context);
            setBackgroundColor(Color.rgb(232, 238, 242));
        }

        private double worldSize() {
            return 256 * Math.pow(2, map.getMapStatus().zoom) * density;
        }

        private double[] world(LatLng p) {
            double size = worldSize();
            double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(p.latitude))));
            return new double[]{(p.longitude + 180) / 360 * size,
                    (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * size};
        }

        private float[] screen(LatLng p) {
            double[] c = world(map.getMapStatus().target);
            double[] w = world(p);
            return new float[]{(float) (w[0] - c[0] + getWidth() / 2f), (float) (w[1] - c[1] + getHeight() / 2f)};
        }

        private LatLng point(float x, float y) {
            double size = worldSize();
            double[] c = world(map.getMapStatus().target);
            double wx = c[0] + x - getWidth() / 2f;
            double wy = c[1] + y - getHeight() / 2f;
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / size))));
            return new LatLng(lat, wx / size * 360 - 180);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setTextSize(12 * density);
            for (Places.Place place : Places.all()) {
                float[] s = screen(place.point);
                paint.setColor(Color.rgb(90, 110, 130));
                canvas.drawCircle(s[0], s[1], 3 * density, paint);
                canvas.drawText(place.name, s[0] + 5 * density, s[1] + 4 * density, paint);
            }
            for (Marker marker : map.getMarkers()) {
                float[] s = screen(marker.getPosition());
                Drawable icon = null;
                try {
                    icon = getResources().getDrawable(marker.icon.resourceId);
                } catch (RuntimeException ignored) {
                }
                int half = (int) (12 * density);
                if (icon != null) {
                    icon.setBounds((int) s[0] - half, (int) s[1] - 2 * half, (int) s[0] + half, (int) s[1]);
                    icon.draw(canvas);
                } else {
                    paint.setColor(Color.rgb(220, 60, 50));
                    canvas.drawCircle(s[0], s[1] - half, half / 2f, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = lastX = x;
                    downY = lastY = y;
                    dragged = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (Math.hypot(x - downX, y - downY) > 8 * density) {
                        dragged = true;
                    }
                    if (dragged && map.getUiSettings().scrollGesturesEnabled) {
                        LatLng centre = point(getWidth() / 2f - (x - lastX), getHeight() / 2f - (y - lastY));
                        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder()
                                .target(centre).zoom(map.getMapStatus().zoom).build()));
                    }
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_UP:
                    if (!dragged) {
                        tap(x, y);
                    }
                    return true;
                default:
                    return true;
            }
        }

        private void tap(float x, float y) {
            float reach = 16 * density;
            List<Marker> markers = map.getMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                float[] s = screen(markers.get(i).getPosition());
                if (Math.abs(x - s[0]) <= reach && y <= s[1] + reach / 2 && y >= s[1] - 2.5f * reach) {
                    map.performMarkerClick(markers.get(i));
                    return;
                }
            }
            for (Places.Place place : Places.all()) {
                float[] s = screen(place.point);
                if (Math.hypot(x - s[0], y - s[1]) <= reach) {
                    map.performMapPoiClick(new MapPoi(place.name, place.point));
                    return;
                }
            }
            map.performMapClick(point(x, y));
        }
    }
}

package android.support.v7.internal.a;

import android.content.Context;
import android.support.v7.internal.view.menu.MenuBuilder;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

/**
 * Action mode that sends its title, subtitle and custom view to the owner's a.q and routes menu
 * events from its own MenuBuilder to the callback d.
 */
public class o extends android.support.v7.e.a_2 implements android.support.v7.internal.view.menu.h {

    final k a;

    private final Context b;

    private android.support.v7.e.b_2 d;

    private final MenuBuilder c;

    private WeakReference<View> e;

    public o(k owner, Context context, android.support.v7.e.b_2 callback) {
        this.a = owner;
        this.b = context;
        this.d = callback;
        // The mode owns this menu and registers itself as its callback, so menu changes and item
        // clicks arrive at the two a(MenuBuilder...) methods below.
        c = new MenuBuilder(context).a(1);
        c.a(this);
    }

    @Override
    public MenuInflater a() {
        return new android.support.v7.internal.view.f(b);
    }

    @Override
    public void a(CharSequence subtitle) {
        a.q.setSubtitle(subtitle);
    }

    @Override
    public void b(CharSequence title) {
        a.q.setTitle(title);
    }

    @Override
    public void a(boolean titleOptional) {
        super.a(titleOptional);
        a.q.setTitleOptional(titleOptional);
    }

    @Override
    public void c() {
        // Only the mode currently stored in the owner's a field may finish; a stale instance
        // returns without changing any state.
        if (a.a != this) {
            return;
        }
        // When k.b(...) is false the callback is not called now but parked in the owner's b and c
        // fields together with this mode.
        if (k.b(a.D, a.E, false)) {
            d.a(this);
        } else {
            a.b = this;
            a.c = d;
        }
        // Clearing d turns later menu-change and item-click events into no-ops for this finished
        // mode.
        d = null;
        a.j(false);
        a.q.b();
        a.p.a().sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        a.n.setHideOnContentScrollEnabled(a.d);
        a.a = null;
    }

    @Override
    public void d() {
        if (a.a != this) {
            return;
        }

        // c.g() is always paired with c.h() in the finally block, even if the callback throws.
        c.g();
        try {
            // Returns early unless this mode is still the owner's active one.
            d.b(this, c);

        } finally {
            c.h();
        }
    }

    public boolean e() {
        c.g();
        try {
            return d.a(this, c);

        } finally {
            c.h();
        }
    }

    @Override
    public Menu b() {
        return c;
    }

    @Override
    public void a(View view) {
        a.q.setCustomView(view);
        // Held weakly so the mode does not keep the view alive; i() returns null once the view is
        // collected.
        e = new WeakReference<View>(view);
    }

    @Override
    public void a(int resId) {
        String title = a.j.getResources().getString(resId);
        b(title);
    }

    @Override
    public void b(int resId) {
        String subtitle = a.j.getResources().getString(resId);
        a(subtitle);
    }

    @Override
    public CharSequence f() {
        return a.q.getTitle();
    }

    @Override
    public CharSequence g() {
        return a.q.getSubtitle();
    }

    @Override
    public boolean h() {
        return a.q.d();
    }

    @Override
    public View i() {
        return e != null? e.get() : null;
    }

    @Override
    public void a(MenuBuilder menu) {
        // Ignored after c() has cleared d.
        if (d != null) {
            d();
            a.q.a();
        }
    }

    @Override
    public boolean a(MenuBuilder menu, MenuItem item) {
        // Reports false once the mode has finished.
        return d != null ? d.a(this, item) : false;
    }

}

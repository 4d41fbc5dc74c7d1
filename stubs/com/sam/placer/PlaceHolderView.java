// Stand-in for the PlaceHolderView library (com.sam.placer, not served by any registry here): a RecyclerView
// whose rows are plain objects: each is shown with its class's @Layout, gets its @View fields and @Position
// field set, its @Click methods wired to their views and its @Resolve methods called on every bind.
package com.sam.placer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sam.placer.annotations.Click;
import com.sam.placer.annotations.Layout;
import com.sam.placer.annotations.Position;
import com.sam.placer.annotations.Resolve;
import com.sam.placer.annotations.View;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PlaceHolderView extends RecyclerView {
    private final List<Object> resolvers = new ArrayList<>();
    private final ViewAdapter adapter = new ViewAdapter();

    public PlaceHolderView(Context context) { this(context, null); }

    public PlaceHolderView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public PlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(adapter);
    }

    public PlaceHolderView addView(Object resolver) {
        resolvers.add(resolver);
        adapter.notifyItemInserted(resolvers.size() - 1);
        return this;
    }

    public void removeView(Object resolver) {
        if (resolvers.remove(resolver)) adapter.notifyDataSetChanged();
    }

    public void removeView(int position) {
        resolvers.remove(position);
        adapter.notifyDataSetChanged();
    }

    private boolean settingLayoutManager;

    @Override
    public void setLayoutManager(LayoutManager layout) {
        settingLayoutManager = true;
        super.setLayoutManager(layout);
        settingLayoutManager = false;
    }

    /** Removes every row; RecyclerView's own call from setLayoutManager only drops child views. */
    @Override
    public void removeAllViews() {
        if (resolvers == null || settingLayoutManager) { super.removeAllViews(); return; }
        resolvers.clear();
        adapter.notifyDataSetChanged();
    }

    public void refresh() { adapter.notifyDataSetChanged(); }

    public int getViewResolverCount() { return resolvers.size(); }

    public List<Object> getAllViewResolvers() { return resolvers; }

    public ViewAdapter getViewAdapter() { return adapter; }

    public class ViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() { return resolvers.size(); }

        @Override
        public int getItemViewType(int position) {
            for (Class<?> c = resolvers.get(position).getClass(); c != null; c = c.getSuperclass()) {
                Layout l = c.getAnnotation(Layout.class);
                if (l != null) return l.value();
            }
            throw new IllegalStateException(resolvers.get(position).getClass() + " has no @Layout");
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layout) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {};
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bind(resolvers.get(position), holder.itemView, position);
        }
    }

    private static void bind(Object r, android.view.View root, int position) {
        List<Method> resolves = new ArrayList<>();
        try {
            for (Class<?> c = r.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    View v = f.getAnnotation(View.class);
                    if (v != null) access(f).set(r, root.findViewById(v.value()));
                    else if (f.isAnnotationPresent(Position.class)) access(f).set(r, position);
                }
                for (Method m : c.getDeclaredMethods()) {
                    Click click = m.getAnnotation(Click.class);
                    android.view.View target = click == null ? null : root.findViewById(click.value());
                    if (target != null) {
                        access(m);
                        target.setOnClickListener(v -> call(m, r, v));
                    }
                    if (m.isAnnotationPresent(Resolve.class)) resolves.add(access(m));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        for (Method m : resolves) call(m, r, root);
    }

    private static <T extends AccessibleObject> T access(T member) {
        member.setAccessible(true);
        return member;
    }

    private static void call(Method m, Object r, android.view.View v) {
        try {
            if (m.getParameterTypes().length == 1) m.invoke(r, v); else m.invoke(r);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException) throw (RuntimeException) e.getCause();
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Routes the four data binding lookups through one shared array of module mappers: a binding for
 * one root view, a binding for several root views, a layout id for a tag, and a name for a BR id.
 * Every lookup walks the array in the same order. When two modules both know a layout or id, the
 * one placed earlier decides. Null, or 0 for layout ids, means a module does not know the key, and
 * the caller gets that same value when no module does.
 */
package android.databinding;

import android.view.View;

import app.core.BaseBinderMapper;
import app.core.DataBinderMapper2;
import app.core.DataBinderMapperImpl;
import app.core.LayoutBinderMapper;
import app.core.SixpackDataBinderMapper;
import app.core.ViewDataBinderMapper;

/**
 * The mapper that DataBindingUtil creates: it asks each module's mapper in turn and takes the first
 * answer.
 */
class DataBinderMapper {

    /** The manifest's minSdkVersion, which ViewDataBinding reads. */
    static final int TARGET_MIN_SDK = 16;

    /**
     * Array order is priority: SixpackDataBinderMapper is asked first and DataBinderMapperImpl
     * last.
     */
    private final BaseBinderMapper[] mappers = {new SixpackDataBinderMapper(), new DataBinderMapper2(), new LayoutBinderMapper(), new ViewDataBinderMapper(), new DataBinderMapperImpl()};

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        for (BaseBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        for (BaseBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(component, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    public int getLayoutId(String tag) {
        for (BaseBinderMapper mapper : mappers) {
            int layoutId = mapper.getLayoutId(tag);
            // Because 0 is read as "unknown tag", a mapper cannot report a real layout id of 0.
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    public String convertBrIdToString(int id) {
        for (BaseBinderMapper mapper : mappers) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}

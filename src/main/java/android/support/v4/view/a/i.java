package android.support.v4.view.a;

import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class i
{
    /**
     * This is chosen once per process by the static block and shared by every instance.
     */
    private static a_2 a;
    /**
     * This holds the wrapped object. Below API 16 it is null when the no-argument constructor is
     * used.
     */
    private final Object b;

    // Picks the implementation matching the running API level
    static
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            a = new c();
        else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            a = new b_2();
        else
            a = new d();
    }

    /**
     * Asks the selected implementation to build the wrapped object around this instance. The
     * fallback d returns null.
     */
    public i()
    {
        b = a.a(this);
    }

    /**
     * Wraps an existing object as given, without going through the implementation.
     */
    public i(Object obj)
    {
        b = obj;
    }

    /**
     * From API 19 the callback forwards four calls, including b(int), to the overridable methods
     * of compat.
     */
    private static class c extends d
    {

        @Override
        public Object a(final i compat)
        {
            return k.a(new k.a_2() 
            {

                @Override
                public boolean a(int i, int j, Bundle bundle)
                {
                    return compat.a(i, j, bundle);
                }

                @Override
                public List<Object> a(String s, int i)
                {
                    // Each element is converted with a() and kept in the same order. A null result
                    // stays null rather than becoming an empty list.
                    List<android.support.v4.view.a.c> list = compat.a(s, i);
                    List<Object> arraylist;
                    if(list == null)
                    	arraylist = null;
                    else
                    {
                        arraylist = new ArrayList<Object>();
                        int j = list.size();
                        int k = 0;
                        while(k < j) 
                        {
                            arraylist.add(list.get(k).a());
                            k++;
                        }
                    }
                    return arraylist;
                }

                @Override
                public Object b(int i)
                {
                    // A null node passes through as null, not as a wrapped empty object.
                    android.support.v4.view.a.c node = compat.b(i);
                    Object obj;
                    if(node == null)
                    	obj = null;
                    else
                    	obj = node.a();
                    return obj;
                }

                @Override
                public Object a(int i)
                {
                    android.support.v4.view.a.c node = compat.a(i);
                    Object obj;
                    if(node == null)            
                    	obj = null;
                    else
                    	obj = node.a();
                    return obj;
                }

            }
            );
        }

    }

    /**
     * For API 16 to 18 only three calls are forwarded, and b(int) is not among them.
     */
    private static class b_2 extends d
    {

        @Override
        public Object a(final i compat)
        {
            return j.a(new j.a_2() 
            {

                @Override
                public boolean a(int i, int j, Bundle bundle)
                {
                    return compat.a(i, j, bundle);
                }

                @Override
                public List<Object> a(String s, int i)
                {
                    List<android.support.v4.view.a.c> list = compat.a(s, i);
                    List<Object> arraylist;
                    if(list == null)
                    	arraylist = null;
                    else
                    {
                        arraylist = new ArrayList<Object>();
                        int j = list.size();
                        int k = 0;
                        while(k < j) 
                        {
                            arraylist.add(list.get(k).a());
                            k++;
                        }
                    }
                    return arraylist;
                }

                @Override
                public Object a(int i)
                {
                    android.support.v4.view.a.c node = compat.a(i);
                    Object obj;
                    if(node == null)     
                    	obj = null;
                    else
                    	obj = node.a();
                    return obj;
                }

            }
            );
        }

    }

    static interface a_2
    {

        public abstract Object a(i compat);
    }

    /**
     * This is the fallback below API 16, where no wrapped object is created.
     */
    static class d
        implements a_2
    {

        @Override
        public Object a(i compat)
        {
            return null;
        }

        d()
        {
        }
    }


    public Object a()
    {
        return b;
    }

    /**
     * These defaults return null or false. Subclasses of i override them to supply nodes and
     * handle actions.
     */
    public android.support.v4.view.a.c a(int i)
    {
        return null;
    }

    public boolean a(int i, int j, Bundle bundle)
    {
        return false;
    }

    public List<android.support.v4.view.a.c> a(String s, int i)
    {
        return null;
    }

    public android.support.v4.view.a.c b(int i)
    {
        return null;
    }
}

// Stand-in for the Realtime Database's DataSnapshot: a copy of a location's data, its children in
// the order of the query that read it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DataSnapshot
{
    private final String mKey;
    final Node node;
    private final Iterable<String> mOrder;

    DataSnapshot( String key, Node node, Iterable<String> order )
    {
        mKey = key;
        this.node = node;
        mOrder = order;
    }

    DataSnapshot( String key, Node node )
    {
        this( key, node, node.children.keySet() );
    }

    public String getKey()
    {
        return mKey;
    }

    public Object getValue()
    {
        return node.toValue();
    }

    public Object getPriority()
    {
        return node.priority;
    }

    public Iterable<DataSnapshot> getChildren()
    {
        List<DataSnapshot> children = new ArrayList<DataSnapshot>();
        for (String key : mOrder)
        {
            children.add( new DataSnapshot( key, node.child( key ) ) );
        }
        return children;
    }
}

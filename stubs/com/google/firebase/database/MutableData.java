// Stand-in for the Realtime Database's MutableData: a transaction's working copy of a location.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class MutableData
{
    private final String mKey;
    final Node node;

    MutableData( String key, Node node )
    {
        mKey = key;
        this.node = node;
    }

    public String getKey()
    {
        return mKey;
    }

    public Object getValue()
    {
        return node.toValue();
    }

    public void setValue( Object value )
    {
        // Only maps, lists, strings, numbers, booleans and null are taken; Firebase also maps
        // plain Java objects by their getters and fields.
        Node replacement = Node.of( value, node.priority );
        node.value = replacement.value;
        node.priority = replacement.priority;
        node.children.clear();
        node.children.putAll( replacement.children );
    }

    public Object getPriority()
    {
        return node.priority;
    }

    public void setPriority( Object priority )
    {
        node.priority = priority;
    }

    public Iterable<MutableData> getChildren()
    {
        List<MutableData> children = new ArrayList<MutableData>();
        for (String key : node.children.keySet())
        {
            children.add( new MutableData( key, node.children.get( key ) ) );
        }
        return children;
    }

    @Override
    public String toString()
    {
        return "MutableData { key = " + mKey + ", value = " + getValue() + " }";
    }
}

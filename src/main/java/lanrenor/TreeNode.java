/*
 * Labelled node that holds a list of children of any type; toString returns the description, which
 * is null until set, and setChildren replaces the list with the one given rather than copying it.
 */
package lanrenor;

import java.util.ArrayList;
import java.util.List;

public class TreeNode<T> {

    private String description;
    private List<T> children = new ArrayList<T>();

    public String getDescription() {
        return description;
    }

    public void setDescription( String descricao ) {
        this.description = descricao;
    }

    public List<T> getChildren() {
        return children;
    }

    public void setChildren( List<T> nosFilhos ) {
        this.children = nosFilhos;
    }

    @Override
    public String toString() {
        return this.description;
    }

}

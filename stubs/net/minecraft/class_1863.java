// Stand-in for Minecraft 1.21.1's RecipeManager (intermediary class_1863): the recipes a server loaded.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class class_1863 {
    private final List<class_8786<?>> recipes = new ArrayList<>();

    public Collection<class_8786<?>> method_8126() {
        return Collections.unmodifiableList(recipes);
    }

    public void add(class_8786<?> recipe) {
        recipes.add(recipe);
    }
}

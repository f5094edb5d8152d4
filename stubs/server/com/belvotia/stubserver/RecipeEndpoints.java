/*
 * Part of the stand-in backend (see StubServer): a school's recipes, one per day and meal (itemType). Asking for
 * a day's meal that has none yet opens an empty one; saving replaces its dishes (photo and text) and counts
 * its version up.
 */
package com.belvotia.stubserver;

import com.belvotia.stubserver.StubServer.ApiError;
import com.belvotia.stubserver.StubServer.Call;
import com.google.gson.JsonArray;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RecipeEndpoints {

    /** A day's meal of a school (RecipesDetailData) and its dishes. */
    public static final class Recipe {
        public int id;
        public int recipeId;
        public String schoolId;
        public String recipeDate;
        public String itemType;
        public String recipeImg;
        public int versionNo;
        public String updateTime;
        public List<Dish> items = new ArrayList<>();
    }

    /** A dish: its photo's URL and its text. */
    public static final class Dish {
        public String img;
        public String item;
    }

    private RecipeEndpoints() {
    }

    static void register(StubServer server) {
        server.route("POST", "v2_1/recipe/getRecipeInfo/{schoolId}", true, call -> recipe(server.seed, call));
        server.route("PUT", "v2_1/recipe/addRecipe/{schoolId}", true, call -> save(server, call));
    }

    /** The recipes of a school, as saved. */
    public static List<Recipe> recipesOf(String schoolId) throws IOException {
        StubServer server = StubServer.get();
        synchronized (server) {
            List<Recipe> result = new ArrayList<>();
            for (Recipe recipe : server.seed.recipes) {
                if (recipe.schoolId.equals(schoolId)) result.add(recipe);
            }
            return result;
        }
    }

    private static Object recipe(Seed seed, Call call) {
        String schoolId = school(call);
        for (Recipe recipe : seed.recipes) {
            if (recipe.schoolId.equals(schoolId) && recipe.recipeDate.equals(call.body("recipeDate"))
                    && recipe.itemType.equals(call.body("itemType"))) {
                return Collections.singletonList(recipe);
            }
        }
        Recipe recipe = new Recipe();
        recipe.id = 6001 + seed.recipes.size();
        recipe.recipeId = recipe.id;
        recipe.schoolId = schoolId;
        recipe.recipeDate = call.body("recipeDate");
        recipe.itemType = call.body("itemType");
        seed.recipes.add(recipe);
        return Collections.singletonList(recipe);
    }

    private static Object save(StubServer server, Call call) {
        String schoolId = school(call);
        for (Recipe recipe : server.seed.recipes) {
            if (recipe.schoolId.equals(schoolId) && String.valueOf(recipe.id).equals(call.body("id"))) {
                JsonArray items = call.body.getAsJsonArray("items");
                recipe.items = new ArrayList<>();
                for (int i = 0; items != null && i < items.size(); i++) {
                    recipe.items.add(server.gson.fromJson(items.get(i), Dish.class));
                }
                recipe.recipeImg = call.body("recipeImg");
                recipe.versionNo++;
                recipe.updateTime = CourseEndpoints.now();
                return null;
            }
        }
        throw new ApiError(CourseEndpoints.CANNOT_DO, "no such recipe");
    }

    private static String school(Call call) {
        if (!call.user.schoolId.equals(call.path.get("schoolId"))) {
            throw new ApiError(StatusEndpoints.WRONG_SCHOOL, "not this user's school");
        }
        return call.user.schoolId;
    }
}

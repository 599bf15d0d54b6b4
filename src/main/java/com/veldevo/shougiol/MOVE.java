package com.veldevo.shougiol;

/**
 * The engine's thinking result, held by GameObj (moveinfo). Nothing reads a member of it.
 */
public class MOVE {
}

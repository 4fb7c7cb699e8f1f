// Stand-in for the Aria download library: the entity type of a task (nothing of it is read here).
package com.arialyy.aria.core.inf;

public class AbsNormalEntity {
}

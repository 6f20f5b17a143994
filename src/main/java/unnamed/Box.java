/*
 * Models a tree of typed boxes. Each box carries an int type code that typeToString shows as four
 * characters; leaves hold their bytes in a ParsableByteArray, and containers keep a timescale plus
 * ordered lists of child leaves and child containers. Callers build the tree with addLeaf and
 * addContainer and read it back with findLeaf and findContainer, which look only at direct
 * children. The static getSize and getVersion split one int into a 24-bit size and an 8-bit
 * version.
 */
package unnamed;

import com.google.android.exoplayer2.util.ParsableByteArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A container box is a box which is composed of other boxes.
 */

public abstract class Box {
	public final int type;

	public Box(int type) {
		this.type = type;
	}

	/**
	 * Each byte, most significant first, becomes one char, so 0x61626364 gives "abcd".
	 */
	public static String typeToString(int type) {
		StringBuilder sb = new StringBuilder(4);
		sb.append((char) ((type >> 24) & 0xFF));
		sb.append((char) ((type >> 16) & 0xFF));
		sb.append((char) ((type >>  8) & 0xFF));
		sb.append((char) ((type >>  0) & 0xFF));
		return sb.toString();
	}

	/**
	 * Lower three bytes of the value
	 */
	public static int getSize(int sizeAndVersion) {
		// For 0x01000010 this gives 16, while getVersion gives 1.
		return sizeAndVersion & 0xFFFFFF;
	}

	/**
	 * Most significant byte of the value
	 */
	public static int getVersion(int sizeAndVersion) {
		// The mask after the shift drops sign extension, so a top byte of 0x80 gives 128 rather
		// than a negative number.
		return (sizeAndVersion >> 24) & 0xFF;
	}

	@Override
	public String toString() {
		return typeToString(type);
	}

	public static final class LeafBox extends Box {
		public final ParsableByteArray data;

		public LeafBox(int type, ParsableByteArray data) {
			super(type);
			this.data = data;
		}
	}

	public static final class ContainerBox extends Box {
		public final long timescale;
		public final List<LeafBox> leaves;
		public final List<ContainerBox> containers;

		public ContainerBox(int type, long timescale) {
			super(type);
            this.timescale = timescale;
            this.leaves = new ArrayList<>();
            this.containers = new ArrayList<>();
		}

		public void addContainer(ContainerBox box) {
			containers.add(box);
		}

		public void addLeaf(LeafBox leaf) {
			leaves.add(leaf);
		}


		/**
		 * Returns the first direct child with that type in insertion order, or null; nested
		 * containers are not searched.
		 */
		public ContainerBox findContainer(int type) {
			int size = containers.size();
			for(int i = 0; i < size; i++) {
				ContainerBox container = containers.get(i);
				if(container.type == type) {
					return container;
				}
			}
			return null;
		}

		public LeafBox findLeaf(int type) {
			int size = leaves.size();
			for(int i = 0; i < size; i++) {
				LeafBox leaf = leaves.get(i);
				if(leaf.type == type) {
					return leaf;
				}
			}
			return null;
		}

		@Override
		public String toString() {
			// Leaves print only their type, while child containers recurse through this method, so
			// the whole subtree is shown.
			String stringifiedType = typeToString(type);
			String stringifiedLeaves = Arrays.toString(leaves.toArray());
			String stringifiedContainers = Arrays.toString(containers.toArray());

			return stringifiedType + " leaves: " + stringifiedLeaves + " containers: " + stringifiedContainers;
		}
	}
}

<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
	<xsl:template match="/tests">
		<fo:root>
			<fo:layout-master-set>
				<fo:simple-page-master master-name="page" page-width="8.5in" page-height="11in" margin="1in">
					<fo:region-body/>
				</fo:simple-page-master>
			</fo:layout-master-set>
			<fo:page-sequence master-reference="page">
				<fo:flow flow-name="xsl-region-body">
					<fo:block font-size="16pt" space-after="12pt">Test Comparison: <xsl:value-of select="test/subject"/></fo:block>
					<fo:table width="100%">
						<fo:table-header font-weight="bold">
							<fo:table-row>
								<fo:table-cell><fo:block>Session</fo:block></fo:table-cell>
								<fo:table-cell><fo:block>Date</fo:block></fo:table-cell>
								<fo:table-cell><fo:block>Test</fo:block></fo:table-cell>
								<fo:table-cell><fo:block>Format</fo:block></fo:table-cell>
								<fo:table-cell><fo:block>Tester</fo:block></fo:table-cell>
							</fo:table-row>
						</fo:table-header>
						<fo:table-body>
							<xsl:for-each select="test">
								<fo:table-row>
									<fo:table-cell><fo:block><xsl:value-of select="session"/></fo:block></fo:table-cell>
									<fo:table-cell><fo:block><xsl:value-of select="date"/></fo:block></fo:table-cell>
									<fo:table-cell><fo:block><xsl:value-of select="type"/></fo:block></fo:table-cell>
									<fo:table-cell><fo:block><xsl:value-of select="format"/></fo:block></fo:table-cell>
									<fo:table-cell><fo:block><xsl:value-of select="tester"/></fo:block></fo:table-cell>
								</fo:table-row>
							</xsl:for-each>
						</fo:table-body>
					</fo:table>
				</fo:flow>
			</fo:page-sequence>
		</fo:root>
	</xsl:template>
</xsl:stylesheet>
